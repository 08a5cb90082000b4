/*
 * Sets the presenter field of a CategoryFragment to a HomePresenter taken from the stored
 * provider. injectMembers fetches the presenter and delegates to injectPresenter, which is static
 * so a presenter obtained elsewhere can be assigned the same way.
 */
package calvetra.ui_.home.views.fragments_;

import calvetra.ui_.home.home_mvp.HomePresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class CategoryFragment_MembersInjector implements MembersInjector<CategoryFragment> {
  private final Provider<HomePresenter> presenterProvider;

  public CategoryFragment_MembersInjector(Provider<HomePresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<CategoryFragment> create(
      Provider<HomePresenter> presenterProvider) {
    return new CategoryFragment_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(CategoryFragment instance) {
    injectPresenter(instance, presenterProvider.get());
  }

  public static void injectPresenter(CategoryFragment instance, HomePresenter presenter) {
    // Plain field assignment, so presenter must stay non-private in CategoryFragment.
    instance.presenter = presenter;
  }
}
