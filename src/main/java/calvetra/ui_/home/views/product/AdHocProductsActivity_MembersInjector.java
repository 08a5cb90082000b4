/*
 * Assigns a HomePresenter to an AdHocProductsActivity. injectMembers asks the stored provider for
 * one presenter per call and passes it to the static injectPresenter, which a component can also
 * call directly with a presenter it already holds.
 */
package calvetra.ui_.home.views.product;

import calvetra.ui_.home.home_mvp.HomePresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class AdHocProductsActivity_MembersInjector implements MembersInjector<AdHocProductsActivity> {
  private final Provider<HomePresenter> presenterProvider;

  public AdHocProductsActivity_MembersInjector(Provider<HomePresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<AdHocProductsActivity> create(
      Provider<HomePresenter> presenterProvider) {
    return new AdHocProductsActivity_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(AdHocProductsActivity instance) {
    // Whether repeated injections share one presenter depends only on the provider passed to the
    // constructor.
    injectPresenter(instance, presenterProvider.get());
  }

  /**
   * Writes straight to the activity's presenter field with no null check, so it must run before
   * the activity uses that field.
   */
  public static void injectPresenter(AdHocProductsActivity instance, HomePresenter presenter) {
    instance.presenter = presenter;
  }
}
