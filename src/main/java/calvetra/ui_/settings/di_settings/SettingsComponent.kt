/*
 * Declares a Dagger component for the settings-area activities, scoped with ActivityScope, built
 * on AppComponent as a dependency and using SettingsModule. Dagger generates the implementation,
 * and each activity must build this component and call its inject overload before reading its
 * injected fields.
 */
package calvetra.ui_.settings.di_settings

import calvetra.app_util.di.ActivityScope
import calvetra.app_util.di.AppComponent
import calvetra.ui_.settings.views.RecentOrdersActivity
import calvetra.ui_.settings.views.TermsConditionsActivity
import calvetra.ui_.settings.views.address_settings.AddAddressActivity
import calvetra.ui_.settings.views.address_settings.ManageAddressActivity
import calvetra.ui_.settings.views.notification.NotificationScreenActivity
import calvetra.ui_.settings.views.payments.OrderTrackingScreen
import calvetra.ui_.settings.views.payments.PayProceeesActivity
import calvetra.ui_.settings.views.profile.ProfileActivity
import calvetra.ui_.settings.views.profile.ReferandEarnActivity
import calvetra.ui_.settings.views.profile.YourReferralsActivity
import calvetra.ui_.settings.views.support.SupportActivity
import calvetra.ui_.settings.views.wallet.WalletActivity
import calvetra.ui_.settings.views.wallet.WalletHistoryActivity

import dagger.Component

/**
 * Under ActivityScope, a scoped binding such as the SettingsPresenter is created once per
 * component instance and shared by every activity injected from that instance.
 */
@ActivityScope
@Component(dependencies = [AppComponent::class], modules = [SettingsModule::class])
interface SettingsComponent {


    /**
     * Dagger needs one overload per concrete class, since injecting through a supertype's overload
     * fills only that supertype's fields.
     */
    fun inject(activity: RecentOrdersActivity)
    fun inject(activity: TermsConditionsActivity)
    fun inject(activity: AddAddressActivity)
    fun inject(activity: ManageAddressActivity)
    fun inject(activity: NotificationScreenActivity)
    fun inject(activity: OrderTrackingScreen)
    fun inject(activity: PayProceeesActivity)
    fun inject(activity: ProfileActivity)
    fun inject(activity: ReferandEarnActivity)
    fun inject(activity: YourReferralsActivity)
    fun inject(activity: SupportActivity)
    fun inject(activity: WalletActivity)
    fun inject(activity: WalletHistoryActivity)

}
