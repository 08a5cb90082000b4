/*
 * Sets the presenter field of a CartFragment to a HomePresenter supplied by the stored provider.
 * injectMembers calls the provider each time it runs, then passes the presenter to
 * injectPresenter, which performs the actual assignment.
 */
package calvetra.ui_.home.views.fragments_;

import calvetra.ui_.home.home_mvp.HomePresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class CartFragment_MembersInjector implements MembersInjector<CartFragment> {
  private final Provider<HomePresenter> presenterProvider;

  public CartFragment_MembersInjector(Provider<HomePresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<CartFragment> create(Provider<HomePresenter> presenterProvider) {
    return new CartFragment_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(CartFragment instance) {
    injectPresenter(instance, presenterProvider.get());
  }

  public static void injectPresenter(CartFragment instance, HomePresenter presenter) {
    // Direct field write, so presenter must stay non-private in CartFragment.
    instance.presenter = presenter;
  }
}
