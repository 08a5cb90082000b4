/*
 * Sets the presenter field of a CategoryDetailFragment to a HomePresenter from the stored
 * provider. Each injectMembers call asks the provider afresh and hands the result to the static
 * injectPresenter. Injecting two fragments may give them one shared presenter or two, depending on
 * the provider.
 */
package calvetra.ui_.home.views.fragments_;

import calvetra.ui_.home.home_mvp.HomePresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class CategoryDetailFragment_MembersInjector implements MembersInjector<CategoryDetailFragment> {
  private final Provider<HomePresenter> presenterProvider;

  public CategoryDetailFragment_MembersInjector(Provider<HomePresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<CategoryDetailFragment> create(
      Provider<HomePresenter> presenterProvider) {
    return new CategoryDetailFragment_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(CategoryDetailFragment instance) {
    injectPresenter(instance, presenterProvider.get());
  }

  public static void injectPresenter(CategoryDetailFragment instance, HomePresenter presenter) {
    // Relies on presenter being non-private in CategoryDetailFragment.
    instance.presenter = presenter;
  }
}
