/*
 * Gives a ProductDetailActivity its HomePresenter. injectMembers takes one presenter from the
 * stored provider on each call and delegates to the static injectPresenter, which callers holding
 * a presenter can use directly.
 */
package calvetra.ui_.home.views.product;

import calvetra.ui_.home.home_mvp.HomePresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ProductDetailActivity_MembersInjector implements MembersInjector<ProductDetailActivity> {
  private final Provider<HomePresenter> presenterProvider;

  public ProductDetailActivity_MembersInjector(Provider<HomePresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<ProductDetailActivity> create(
      Provider<HomePresenter> presenterProvider) {
    return new ProductDetailActivity_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(ProductDetailActivity instance) {
    // A new or a shared presenter comes back depending on the provider given at construction.
    injectPresenter(instance, presenterProvider.get());
  }

  /**
   * Plain field assignment with no null check, so it must run before the activity touches its
   * presenter.
   */
  public static void injectPresenter(ProductDetailActivity instance, HomePresenter presenter) {
    instance.presenter = presenter;
  }
}
