/*
 * Fills the presenter field of the auth screens. A Builder collects an AuthActivityModule and a
 * required AppComponent. Then initialize turns three AppComponent accessors into providers and
 * passes them to the module's presenter factory, wrapped in DoubleCheck. Each inject overload
 * hands the presenter to one activity or fragment through that screen's members injector. Because
 * of the DoubleCheck wrapper, all five screen types injected through one component instance
 * receive the same AuthPresenter, created on the first request.
 */
package calvetra.ui_.auth.di_auth;

import calvetra.app_util.di.AppComponent;
import calvetra.ui_.auth.auth_mvp.AuthPresenter;
import calvetra.ui_.auth.views.EnterOTPActivity;
import calvetra.ui_.auth.views.EnterOTPActivity_MembersInjector;
import calvetra.ui_.auth.views.ResetPasswordActivity;
import calvetra.ui_.auth.views.ResetPasswordActivity_MembersInjector;
import calvetra.ui_.auth.views.login_signup.AddressSelectionMapActivity;
import calvetra.ui_.auth.views.login_signup.AddressSelectionMapActivity_MembersInjector;
import calvetra.ui_.auth.views.login_signup.FragmentOTP;
import calvetra.ui_.auth.views.login_signup.FragmentOTP_MembersInjector;
import calvetra.ui_.auth.views.login_signup.RegisterDetailActivity;
import calvetra.ui_.auth.views.login_signup.RegisterDetailActivity_MembersInjector;

import com.base.util.AppSchedulerProvider;
import com.belnonor.kotlindemo.networking.ApiInterface;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import io.reactivex.disposables.CompositeDisposable;

import javax.inject.Provider;

public final class DaggerAuthActivityComponent implements AuthActivityComponent {
  private EndpointsProvider endpointsProvider;

  private CompositeDisposableProvider compositeDisposableProvider;

  private SchedulerProviderProvider schedulerProvider;

  private Provider<AuthPresenter> authPresenterProvider;

  private DaggerAuthActivityComponent(Builder builder) {
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  private void initialize(final Builder builder) {
    // These adapters keep only the AppComponent and ask it on every get. Behind the DoubleCheck
    // below, they are consulted once per component, when the presenter is first built.
    this.endpointsProvider = new EndpointsProvider(builder.appComponent);
    this.compositeDisposableProvider = new CompositeDisposableProvider(builder.appComponent);
    this.schedulerProvider = new SchedulerProviderProvider(builder.appComponent);
    // DoubleCheck keeps the first presenter the factory returns and gives it back on later calls,
    // with locking so two threads do not build two presenters. Without it, each inject call would
    // create a new presenter with fresh dependencies.
    this.authPresenterProvider = DoubleCheck.provider(AuthActivityModule_ProvidesAuthPresenter$baviano_app__1_0_7_5_releaseFactory.create(builder.authActivityModule, endpointsProvider, compositeDisposableProvider, schedulerProvider));
  }

  @Override
  public void inject(EnterOTPActivity enterOTPActivity) {
    injectEnterOTPActivity(enterOTPActivity);
  }

  @Override
  public void inject(ResetPasswordActivity resetPasswordActivity) {
    injectResetPasswordActivity(resetPasswordActivity);
  }

  @Override
  public void inject(RegisterDetailActivity registerDetailActivity) {
    injectRegisterDetailActivity(registerDetailActivity);
  }

  @Override
  public void inject(AddressSelectionMapActivity addressSelectionMapActivity) {
    injectAddressSelectionMapActivity(addressSelectionMapActivity);
  }

  @Override
  public void inject(FragmentOTP fragmentOTP) {
    injectFragmentOTP(fragmentOTP);
  }

  private EnterOTPActivity injectEnterOTPActivity(EnterOTPActivity instance) {
    // injectPresenter stores the presenter on the instance. The inject overloads ignore the
    // instance returned here.
    EnterOTPActivity_MembersInjector.injectPresenter(instance, authPresenterProvider.get());
    return instance;
  }

  private ResetPasswordActivity injectResetPasswordActivity(ResetPasswordActivity instance) {
    ResetPasswordActivity_MembersInjector.injectPresenter(instance, authPresenterProvider.get());
    return instance;
  }

  private RegisterDetailActivity injectRegisterDetailActivity(RegisterDetailActivity instance) {
    RegisterDetailActivity_MembersInjector.injectPresenter(instance, authPresenterProvider.get());
    return instance;
  }

  private AddressSelectionMapActivity injectAddressSelectionMapActivity(
      AddressSelectionMapActivity instance) {
    AddressSelectionMapActivity_MembersInjector.injectPresenter(instance, authPresenterProvider.get());
    return instance;
  }

  private FragmentOTP injectFragmentOTP(FragmentOTP instance) {
    FragmentOTP_MembersInjector.injectPresenter(instance, authPresenterProvider.get());
    return instance;
  }

  public static final class Builder {
    private AuthActivityModule authActivityModule;

    private AppComponent appComponent;

    private Builder() {
    }

    /**
     * A missing module is replaced by a default AuthActivityModule. A missing AppComponent ends
     * the build with an IllegalStateException naming the class, because all three dependency
     * providers read from it.
     */
    public AuthActivityComponent build() {
      if (authActivityModule == null) {
        this.authActivityModule = new AuthActivityModule();
      }
      if (appComponent == null) {
        throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerAuthActivityComponent(this);
    }

    public Builder authActivityModule(AuthActivityModule authActivityModule) {
      // A null argument is rejected here with a NullPointerException. That leaves the null checks
      // in build to catch only a setter that was never called.
      this.authActivityModule = Preconditions.checkNotNull(authActivityModule);
      return this;
    }

    public Builder appComponent(AppComponent appComponent) {
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }
  }

  /**
   * Adapts AppComponent.endpoints to the Provider interface. A null from the component turns into
   * a NullPointerException instead of reaching the presenter.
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
   * Same adaptation for AppComponent.compositeDisposable. The presenter factory calls it only once
   * per component, so one disposable container is shared by every injected screen.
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
   * Same adaptation for AppComponent.schedulerProvider, typed as AppSchedulerProvider to match the
   * module method's parameter.
   */
  private static class SchedulerProviderProvider implements Provider<AppSchedulerProvider> {
    private final AppComponent appComponent;

    SchedulerProviderProvider(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public AppSchedulerProvider get() {
      return Preconditions.checkNotNull(appComponent.schedulerProvider(), "Cannot return null from a non-@Nullable component method");
    }
  }
}
