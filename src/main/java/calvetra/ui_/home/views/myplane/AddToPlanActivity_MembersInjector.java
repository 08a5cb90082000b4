/*
 * Sets the presenter field of an AddToPlanActivity to a HomePresenter from the stored provider.
 * injectMembers asks the provider on each call and hands the result to injectPresenter. That
 * static method can also assign a presenter the caller already holds.
 */
package calvetra.ui_.home.views.myplane;

import calvetra.ui_.home.home_mvp.HomePresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class AddToPlanActivity_MembersInjector implements MembersInjector<AddToPlanActivity> {
  private final Provider<HomePresenter> presenterProvider;

  public AddToPlanActivity_MembersInjector(Provider<HomePresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<AddToPlanActivity> create(
      Provider<HomePresenter> presenterProvider) {
    return new AddToPlanActivity_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(AddToPlanActivity instance) {
    injectPresenter(instance, presenterProvider.get());
  }

  public static void injectPresenter(AddToPlanActivity instance, HomePresenter presenter) {
    // Direct field write, so presenter must stay non-private in AddToPlanActivity.
    instance.presenter = presenter;
  }
}
