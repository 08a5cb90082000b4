/*
 * Declares the activity-scoped injector for the sign-in and sign-up screens. It reads shared
 * bindings from AppComponent and gets its presenter from AuthActivityModule.
 */
package calvetra.ui_.auth.di_auth

import calvetra.app_util.di.ActivityScope
import calvetra.app_util.di.AppComponent
import calvetra.ui_.auth.views.EnterOTPActivity
import calvetra.ui_.auth.views.ResetPasswordActivity
import calvetra.ui_.auth.views.login_signup.AddressSelectionMapActivity
import calvetra.ui_.auth.views.login_signup.FragmentOTP
import calvetra.ui_.auth.views.login_signup.RegisterDetailActivity

import dagger.Component

@ActivityScope
@Component(dependencies = [AppComponent::class], modules = [AuthActivityModule::class])
interface AuthActivityComponent {

    fun inject(enterOTPActivity: EnterOTPActivity)

    fun inject(resetPasswordActivity: ResetPasswordActivity)

    fun inject(registerDetailActivity: RegisterDetailActivity)

    fun inject(addressSelectionMapActivity: AddressSelectionMapActivity)

    fun inject(fragmentOTP: FragmentOTP)

}
