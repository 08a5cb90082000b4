/*
 * Builds the home screens' dependency graph and fills the presenter field of each home activity
 * and fragment that asks for it. A Builder takes a required AppComponent and an optional
 * HomeModule. Construction then creates three adapters that read the endpoints, disposable
 * container and schedulers from the AppComponent, and hands them with the module to the presenter
 * factory. That factory is wrapped so it runs at most once, so every view injected through one
 * component instance receives the same HomePresenter, created on the first inject call. Each
 * public inject method forwards to a private helper that calls the view's MembersInjector with
 * that presenter.
 */
package calvetra.ui_.home.di_home;

import calvetra.app_util.di.AppComponent;
import calvetra.ui_.home.home_mvp.HomePresenter;
import calvetra.ui_.home.views.HomeActivity;
import calvetra.ui_.home.views.HomeActivity_MembersInjector;
import calvetra.ui_.home.views.RateOrderActivity;
import calvetra.ui_.home.views.RateOrderActivity_MembersInjector;
import calvetra.ui_.home.views.fragments_.AccountFragment;
import calvetra.ui_.home.views.fragments_.AccountFragment_MembersInjector;
import calvetra.ui_.home.views.fragments_.CartFragment;
import calvetra.ui_.home.views.fragments_.CartFragment_MembersInjector;
import calvetra.ui_.home.views.fragments_.CategoryDetailFragment;
import calvetra.ui_.home.views.fragments_.CategoryDetailFragment_MembersInjector;
import calvetra.ui_.home.views.fragments_.CategoryFragment;
import calvetra.ui_.home.views.fragments_.CategoryFragment_MembersInjector;
import calvetra.ui_.home.views.fragments_.HomeFragment;
import calvetra.ui_.home.views.fragments_.HomeFragment_MembersInjector;
import calvetra.ui_.home.views.myplane.AddToPlanActivity;
import calvetra.ui_.home.views.myplane.AddToPlanActivity_MembersInjector;
import calvetra.ui_.home.views.myplane.ChoosePaymentMethodActivity;
import calvetra.ui_.home.views.myplane.ChoosePaymentMethodActivity_MembersInjector;
import calvetra.ui_.home.views.myplane.ConfirmAddressActivity;
import calvetra.ui_.home.views.myplane.ConfirmAddressActivity_MembersInjector;
import calvetra.ui_.home.views.product.AdHocProductsActivity;
import calvetra.ui_.home.views.product.AdHocProductsActivity_MembersInjector;
import calvetra.ui_.home.views.product.ProductDetailActivity;
import calvetra.ui_.home.views.product.ProductDetailActivity_MembersInjector;
import calvetra.ui_.home.views.search_.SearchProductActivity;
import calvetra.ui_.home.views.search_.SearchProductActivity_MembersInjector;

import com.base.util.AppSchedulerProvider;
import com.belnonor.kotlindemo.networking.ApiInterface;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import io.reactivex.disposables.CompositeDisposable;

import javax.inject.Provider;

/**
 * Instances come only from Builder.build(), because the constructor is private.
 */
public final class DaggerHomeComponent implements HomeComponent {
    /**
     * Memoizing provider: the first get() builds the presenter through the module factory, and
     * later calls return that same object, so all views of one component share it and its state.
     */
    private Provider<HomePresenter> providesHomePresenter$baviano_app__1_0_7_5_releaseProvider;
    /**
     * These three adapters are used only when the presenter factory is created in initialize; each
     * of their get() calls asks the AppComponent afresh rather than caching.
     */
    private EndpointsProvider endpointsProvider;
    private CompositeDisposableProvider compositeDisposableProvider;
    private SchedulerProvider schedulerProvider;

    private DaggerHomeComponent(Builder builder) {
        initialize(builder);
    }

    public static Builder builder() {
        return new Builder();
    }

    /**
     * Order matters: the three adapters must exist before the factory is created, because the
     * factory stores these references and would otherwise hold nulls. builder.appComponent is
     * non-null here because build() rejects a missing one.
     */
    private void initialize(final Builder builder) {
        this.endpointsProvider = new EndpointsProvider(builder.appComponent);
        this.compositeDisposableProvider = new CompositeDisposableProvider(builder.appComponent);
        this.schedulerProvider = new SchedulerProvider(builder.appComponent);
        // DoubleCheck caches the first result using double-checked locking, so concurrent first
        // calls still yield one presenter; nothing is built until a view is injected.
        this.providesHomePresenter$baviano_app__1_0_7_5_releaseProvider = DoubleCheck.provider(HomeModule_ProvidesHomePresenter$baviano_app__1_0_7_5_releaseFactory.create(builder.homeModule, this.endpointsProvider, this.compositeDisposableProvider, this.schedulerProvider));
    }

    /**
     * Each inject overload is picked by the argument's static type and only sets the presenter on
     * an existing view; it never creates the view.
     */
    @Override
    public void inject(HomeActivity homeActivity) {
        injectHomeActivity(homeActivity);
    }

    @Override
    public void inject(HomeFragment homeFragment) {
        injectHomeFragment(homeFragment);
    }

    @Override
    public void inject(CategoryFragment categoryFragment) {
        injectCategoryFragment(categoryFragment);
    }

    @Override
    public void inject(CategoryDetailFragment categoryDetailFragment) {
        injectCategoryDetailFragment(categoryDetailFragment);
    }

    @Override
    public void inject(CartFragment cartFragment) {
        injectCartFragment(cartFragment);
    }

    @Override
    public void inject(AccountFragment accountFragment) {
        injectAccountFragment(accountFragment);
    }

    @Override
    public void inject(SearchProductActivity searchProductActivity) {
        injectSearchProductActivity(searchProductActivity);
    }

    @Override
    public void inject(RateOrderActivity rateOrderActivity) {
        injectRateOrderActivity(rateOrderActivity);
    }

    @Override
    public void inject(ProductDetailActivity productDetailActivity) {
        injectProductDetailActivity(productDetailActivity);
    }

    @Override
    public void inject(AddToPlanActivity addToPlanActivity) {
        injectAddToPlanActivity(addToPlanActivity);
    }

    @Override
    public void inject(ConfirmAddressActivity confirmAddressActivity) {
        injectConfirmAddressActivity(confirmAddressActivity);
    }

    @Override
    public void inject(ChoosePaymentMethodActivity choosePaymentMethodActivity) {
        injectChoosePaymentMethodActivity(choosePaymentMethodActivity);
    }

    @Override
    public void inject(AdHocProductsActivity adHocProductsActivity) {
        injectAdHocProductsActivity(adHocProductsActivity);
    }

    /**
     * Helpers return the instance they filled, though the inject methods ignore it. The get() here
     * builds the presenter on the first injection of any view and reuses it afterward, e.g.
     * injecting HomeActivity and then CartFragment gives both the same object.
     */
    private HomeActivity injectHomeActivity(HomeActivity instance) {
        HomeActivity_MembersInjector.injectPresenter(instance, providesHomePresenter$baviano_app__1_0_7_5_releaseProvider.get());
        return instance;
    }

    private HomeFragment injectHomeFragment(HomeFragment instance) {
        HomeFragment_MembersInjector.injectPresenter(instance, providesHomePresenter$baviano_app__1_0_7_5_releaseProvider.get());
        return instance;
    }

    private CategoryFragment injectCategoryFragment(CategoryFragment instance) {
        CategoryFragment_MembersInjector.injectPresenter(instance, providesHomePresenter$baviano_app__1_0_7_5_releaseProvider.get());
        return instance;
    }

    private CategoryDetailFragment injectCategoryDetailFragment(CategoryDetailFragment instance) {
        CategoryDetailFragment_MembersInjector.injectPresenter(instance, providesHomePresenter$baviano_app__1_0_7_5_releaseProvider.get());
        return instance;
    }

    private CartFragment injectCartFragment(CartFragment instance) {
        CartFragment_MembersInjector.injectPresenter(instance, providesHomePresenter$baviano_app__1_0_7_5_releaseProvider.get());
        return instance;
    }

    private AccountFragment injectAccountFragment(AccountFragment instance) {
        AccountFragment_MembersInjector.injectPresenter(instance, providesHomePresenter$baviano_app__1_0_7_5_releaseProvider.get());
        return instance;
    }

    private SearchProductActivity injectSearchProductActivity(SearchProductActivity instance) {
        SearchProductActivity_MembersInjector.injectPresenter(instance, providesHomePresenter$baviano_app__1_0_7_5_releaseProvider.get());
        return instance;
    }

    private RateOrderActivity injectRateOrderActivity(RateOrderActivity instance) {
        RateOrderActivity_MembersInjector.injectPresenter(instance, providesHomePresenter$baviano_app__1_0_7_5_releaseProvider.get());
        return instance;
    }

    /**
     * Activities and fragments all read the same provider, so presenter state left by one screen
     * is seen by the next screen this component injects.
     */
    private ProductDetailActivity injectProductDetailActivity(ProductDetailActivity instance) {
        ProductDetailActivity_MembersInjector.injectPresenter(instance, providesHomePresenter$baviano_app__1_0_7_5_releaseProvider.get());
        return instance;
    }

    private AddToPlanActivity injectAddToPlanActivity(AddToPlanActivity instance) {
        AddToPlanActivity_MembersInjector.injectPresenter(instance, providesHomePresenter$baviano_app__1_0_7_5_releaseProvider.get());
        return instance;
    }

    private ConfirmAddressActivity injectConfirmAddressActivity(ConfirmAddressActivity instance) {
        ConfirmAddressActivity_MembersInjector.injectPresenter(instance, providesHomePresenter$baviano_app__1_0_7_5_releaseProvider.get());
        return instance;
    }

    private ChoosePaymentMethodActivity injectChoosePaymentMethodActivity(ChoosePaymentMethodActivity instance) {
        ChoosePaymentMethodActivity_MembersInjector.injectPresenter(instance, providesHomePresenter$baviano_app__1_0_7_5_releaseProvider.get());
        return instance;
    }

    private AdHocProductsActivity injectAdHocProductsActivity(AdHocProductsActivity instance) {
        AdHocProductsActivity_MembersInjector.injectPresenter(instance, providesHomePresenter$baviano_app__1_0_7_5_releaseProvider.get());
        return instance;
    }

    /**
     * Collects the two inputs; setters may be called in any order and more than once, and the last
     * value wins.
     */
    public static final class Builder {
        private HomeModule homeModule;

        private AppComponent appComponent;

        private Builder() {
        }

        /**
         * A missing HomeModule is replaced by a default one, while a missing AppComponent fails at
         * once with an IllegalStateException naming that type, since all three adapters read from
         * it.
         */
        public HomeComponent build() {
            if (this.homeModule == null) {
                this.homeModule = new HomeModule();
            }
            if (this.appComponent == null) {
                throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
            }
            return new DaggerHomeComponent(this);
        }

        /**
         * checkNotNull throws NullPointerException on null right here, so a null module never
         * reaches build(), where it would be quietly swapped for a default.
         */
        public Builder homeModule(HomeModule homeModule) {
            this.homeModule = Preconditions.checkNotNull(homeModule);
            return this;
        }

        public Builder appComponent(AppComponent appComponent) {
            this.appComponent = Preconditions.checkNotNull(appComponent);
            return this;
        }
    }

    /**
     * Adapts AppComponent.endpoints() to a Provider; the check turns a null return into a
     * NullPointerException with the message below instead of passing null into the presenter.
     */
    private static class EndpointsProvider implements Provider<ApiInterface> {
        private final AppComponent appComponent;

        EndpointsProvider(AppComponent appComponent) {
            this.appComponent = appComponent;
        }

        @Override
        public ApiInterface get() {
            return Preconditions.checkNotNull(appComponent.endpoints(), "Cannot return null from a non-@Nullable component method");
        }
    }

    /**
     * Returns whatever the AppComponent gives at call time; because the presenter is memoized,
     * this runs in practice only when the presenter is first built.
     */
    private static class CompositeDisposableProvider implements Provider<CompositeDisposable> {
        private final AppComponent appComponent;

        CompositeDisposableProvider(AppComponent appComponent) {
            this.appComponent = appComponent;
        }

        @Override
        public CompositeDisposable get() {
            return Preconditions.checkNotNull(appComponent.compositeDisposable(), "Cannot return null from a non-@Nullable component method");
        }
    }

    /**
     * Same pattern for schedulers: reads AppComponent.schedulerProvider() on each call and rejects
     * null.
     */
    private static class SchedulerProvider implements Provider<AppSchedulerProvider> {
        private final AppComponent appComponent;

        SchedulerProvider(AppComponent appComponent) {
            this.appComponent = appComponent;
        }

        @Override
        public AppSchedulerProvider get() {
            return Preconditions.checkNotNull(appComponent.schedulerProvider(), "Cannot return null from a non-@Nullable component method");
        }
    }
}
