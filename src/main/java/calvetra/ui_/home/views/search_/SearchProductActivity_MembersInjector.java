/*
 * Injects a HomePresenter into a SearchProductActivity. injectMembers fetches a presenter from the
 * held provider each time it runs and hands it to the static injectPresenter, which may also be
 * called directly with an existing presenter.
 */
package calvetra.ui_.home.views.search_;

import calvetra.ui_.home.home_mvp.HomePresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SearchProductActivity_MembersInjector implements MembersInjector<SearchProductActivity> {
  private final Provider<HomePresenter> presenterProvider;

  public SearchProductActivity_MembersInjector(Provider<HomePresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<SearchProductActivity> create(
      Provider<HomePresenter> presenterProvider) {
    return new SearchProductActivity_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(SearchProductActivity instance) {
    // Sharing across activities is decided by the supplied provider, not here.
    injectPresenter(instance, presenterProvider.get());
  }

  /**
   * Sets the field without checking for null, so it must be called before the activity reads its
   * presenter.
   */
  public static void injectPresenter(SearchProductActivity instance, HomePresenter presenter) {
    instance.presenter = presenter;
  }
}
