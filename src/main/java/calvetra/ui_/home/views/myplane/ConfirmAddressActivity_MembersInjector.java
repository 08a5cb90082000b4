/*
 * Sets the presenter field of a ConfirmAddressActivity to a HomePresenter supplied by the stored
 * provider. injectMembers requests the presenter on every call and passes it to injectPresenter,
 * which performs the field assignment and can be called directly.
 */
package calvetra.ui_.home.views.myplane;

import calvetra.ui_.home.home_mvp.HomePresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ConfirmAddressActivity_MembersInjector implements MembersInjector<ConfirmAddressActivity> {
  private final Provider<HomePresenter> presenterProvider;

  public ConfirmAddressActivity_MembersInjector(Provider<HomePresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<ConfirmAddressActivity> create(
      Provider<HomePresenter> presenterProvider) {
    return new ConfirmAddressActivity_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(ConfirmAddressActivity instance) {
    injectPresenter(instance, presenterProvider.get());
  }

  public static void injectPresenter(ConfirmAddressActivity instance, HomePresenter presenter) {
    // Plain field assignment, so presenter must stay non-private in ConfirmAddressActivity.
    instance.presenter = presenter;
  }
}
