/*
 * Declares the Dagger component that injects the home screen's activities and fragments, combining
 * HomeModule's bindings with those exposed by AppComponent. A caller builds an instance, then
 * calls the inject overload matching its own type to fill its @Inject fields.
 */
package calvetra.ui_.home.di_home

import calvetra.app_util.di.ActivityScope
import calvetra.app_util.di.AppComponent
import calvetra.ui_.home.views.HomeActivity
import calvetra.ui_.home.views.RateOrderActivity
import calvetra.ui_.home.views.fragments_.AccountFragment
import calvetra.ui_.home.views.fragments_.CartFragment
import calvetra.ui_.home.views.fragments_.CategoryDetailFragment
import calvetra.ui_.home.views.fragments_.CategoryFragment
import calvetra.ui_.home.views.fragments_.HomeFragment
import calvetra.ui_.home.views.myplane.AddToPlanActivity
import calvetra.ui_.home.views.myplane.ChoosePaymentMethodActivity
import calvetra.ui_.home.views.myplane.ConfirmAddressActivity
import calvetra.ui_.home.views.product.AdHocProductsActivity
import calvetra.ui_.home.views.product.ProductDetailActivity
import calvetra.ui_.home.views.search_.SearchProductActivity
import dagger.Component

/**
 * ActivityScope ties each HomePresenter from HomeModule to one component instance, so every target
 * injected through that instance shares it; HomeModule supplies none of the presenter's arguments
 * itself.
 */
@ActivityScope
@Component(modules = [HomeModule::class], dependencies = [AppComponent::class])
interface HomeComponent {

    // activity
    fun inject(homeActivity: HomeActivity)

    /**
     * Dagger picks an overload by static type, so each concrete screen needs its own method to get
     * its fields injected.
     */
    fun inject(rateOrderActivity: RateOrderActivity)

    // fragments
    fun inject(accountFragment: AccountFragment)

    fun inject(cartFragment: CartFragment)

    fun inject(categoryFragment: CategoryFragment)

    fun inject(categoryDetailFragment: CategoryDetailFragment)

    fun inject(homeFragment: HomeFragment)

    // plans
    fun inject(addToPlanActivity: AddToPlanActivity)

    fun inject(choosePaymentMethodActivity: ChoosePaymentMethodActivity)

    fun inject(confirmAddressActivity: ConfirmAddressActivity)

    // products
    fun inject(adHocProductsActivity: AdHocProductsActivity)

    fun inject(productDetailActivity: ProductDetailActivity)


    // search
    fun inject(searchProductActivity: SearchProductActivity)

}
