/*
 * Wires the settings screens to a shared SettingsPresenter. The builder requires an AppComponent,
 * and it falls back to a default SettingsModule if none is given. Construction wraps the
 * AppComponent's endpoints, composite disposable and scheduler in small provider adapters and
 * feeds them to the presenter factory. That factory is wrapped once in DoubleCheck. Each inject
 * overload routes to a private helper that writes the presenter into one activity type. Because of
 * the DoubleCheck wrapper, every activity injected through the same component instance receives
 * the same presenter.
 */
package calvetra.ui_.settings.di_settings;

import calvetra.app_util.di.AppComponent;
import calvetra.ui_.settings.settings_mvp.SettingsPresenter;
import calvetra.ui_.settings.views.RecentOrdersActivity;
import calvetra.ui_.settings.views.RecentOrdersActivity_MembersInjector;
import calvetra.ui_.settings.views.TermsConditionsActivity;
import calvetra.ui_.settings.views.TermsConditionsActivity_MembersInjector;
import calvetra.ui_.settings.views.address_settings.AddAddressActivity;
import calvetra.ui_.settings.views.address_settings.AddAddressActivity_MembersInjector;
import calvetra.ui_.settings.views.address_settings.ManageAddressActivity;
import calvetra.ui_.settings.views.address_settings.ManageAddressActivity_MembersInjector;
import calvetra.ui_.settings.views.notification.NotificationScreenActivity;
import calvetra.ui_.settings.views.notification.NotificationScreenActivity_MembersInjector;
import calvetra.ui_.settings.views.payments.OrderTrackingScreen;
import calvetra.ui_.settings.views.payments.OrderTrackingScreen_MembersInjector;
import calvetra.ui_.settings.views.payments.PayProceeesActivity;
import calvetra.ui_.settings.views.payments.PayProceeesActivity_MembersInjector;
import calvetra.ui_.settings.views.profile.ProfileActivity;
import calvetra.ui_.settings.views.profile.ProfileActivity_MembersInjector;
import calvetra.ui_.settings.views.profile.ReferandEarnActivity;
import calvetra.ui_.settings.views.profile.ReferandEarnActivity_MembersInjector;
import calvetra.ui_.settings.views.profile.YourReferralsActivity;
import calvetra.ui_.settings.views.profile.YourReferralsActivity_MembersInjector;
import calvetra.ui_.settings.views.support.SupportActivity;
import calvetra.ui_.settings.views.support.SupportActivity_MembersInjector;
import calvetra.ui_.settings.views.wallet.WalletActivity;
import calvetra.ui_.settings.views.wallet.WalletActivity_MembersInjector;
import calvetra.ui_.settings.views.wallet.WalletHistoryActivity;
import calvetra.ui_.settings.views.wallet.WalletHistoryActivity_MembersInjector;

import com.base.util.AppSchedulerProvider;
import com.belnonor.kotlindemo.networking.ApiInterface;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import io.reactivex.disposables.CompositeDisposable;

import javax.inject.Provider;

/**
 * Instances exist only through Builder.build, and all state is set once in initialize during
 * construction.
 */
public final class DaggerSettingsComponent implements SettingsComponent {
  /**
   * These three adapters stay bound to the builder's AppComponent for the life of the component.
   */
  private EndpointsProvider endpointsProvider;

  private CompositeDisposableProvider compositeDisposableProvider;

  private SchedulerProvider schedulerProvider;

  /**
   * Memoizing provider. The presenter is created on the first get and returned unchanged
   * afterwards.
   */
  private Provider<SettingsPresenter> providesSettingsPresenter$baviano_app__1_0_7_5_releaseProvider;

  /**
   * The private constructor forces use of the builder, which has already checked the AppComponent.
   */
  private DaggerSettingsComponent(Builder builder) {
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * The order matters: the adapters must exist before they are passed to the presenter factory on
   * the last line.
   */
  @SuppressWarnings("unchecked")
  private void initialize(final Builder builder) {
    this.endpointsProvider = new EndpointsProvider(builder.appComponent);
    this.compositeDisposableProvider = new CompositeDisposableProvider(builder.appComponent);
    this.schedulerProvider = new SchedulerProvider(builder.appComponent);
    // DoubleCheck.provider holds the created presenter and guards first creation with a lock.
    // Without it, each injected screen would get its own presenter and its own disposable from the
    // app component. Nothing is created here; the first inject call triggers creation.
    this.providesSettingsPresenter$baviano_app__1_0_7_5_releaseProvider = DoubleCheck.provider(SettingsModule_ProvidesSettingsPresenter$baviano_app__1_0_7_5_releaseFactory.create(builder.settingsModule, endpointsProvider, compositeDisposableProvider, schedulerProvider));
  }

  /**
   * Each inject overload below does the same job for a different screen: it delegates to the
   * matching helper, which sets that screen's presenter field.
   */
  @Override
  public void inject(ProfileActivity profileActivity) {
    injectProfileActivity(profileActivity);
  }

  @Override
  public void inject(ManageAddressActivity manageAddressActivity) {
    injectManageAddressActivity(manageAddressActivity);
  }

  @Override
  public void inject(PayProceeesActivity payProceeesActivity) {
    injectPayProceeesActivity(payProceeesActivity);
  }

  @Override
  public void inject(OrderTrackingScreen orderTrackingScreen) {
    injectOrderTrackingScreen(orderTrackingScreen);
  }

  @Override
  public void inject(RecentOrdersActivity recentOrdersActivity) {
    injectRecentOrdersActivity(recentOrdersActivity);
  }

  @Override
  public void inject(SupportActivity supportActivity) {
    injectSupportActivity(supportActivity);
  }

  @Override
  public void inject(WalletActivity walletActivity) {
    injectWalletActivity(walletActivity);
  }

  @Override
  public void inject(AddAddressActivity addAddressActivity) {
    injectAddAddressActivity(addAddressActivity);
  }

  @Override
  public void inject(TermsConditionsActivity termsConditionsActivity) {
    injectTermsConditionsActivity(termsConditionsActivity);
  }

  @Override
  public void inject(NotificationScreenActivity notificationScreenActivity) {
    injectNotificationScreenActivity(notificationScreenActivity);
  }

  @Override
  public void inject(ReferandEarnActivity referandEarnActivity) {
    injectReferandEarnActivity(referandEarnActivity);
  }

  @Override
  public void inject(WalletHistoryActivity walletHistoryActivity) {
    injectWalletHistoryActivity(walletHistoryActivity);
  }

  @Override
  public void inject(YourReferralsActivity yourReferralsActivity) {
    injectYourReferralsActivity(yourReferralsActivity);
  }

  /**
   * Each helper takes the memoized presenter and sets it through the screen's injector. The
   * returned instance is the argument itself and is ignored by the inject methods.
   */
  private ProfileActivity injectProfileActivity(ProfileActivity instance) {
    ProfileActivity_MembersInjector.injectPresenter(instance, providesSettingsPresenter$baviano_app__1_0_7_5_releaseProvider.get());
    return instance;
  }

  private ManageAddressActivity injectManageAddressActivity(ManageAddressActivity instance) {
    ManageAddressActivity_MembersInjector.injectPresenter(instance, providesSettingsPresenter$baviano_app__1_0_7_5_releaseProvider.get());
    return instance;
  }

  private PayProceeesActivity injectPayProceeesActivity(PayProceeesActivity instance) {
    PayProceeesActivity_MembersInjector.injectPresenter(instance, providesSettingsPresenter$baviano_app__1_0_7_5_releaseProvider.get());
    return instance;
  }

  private OrderTrackingScreen injectOrderTrackingScreen(OrderTrackingScreen instance) {
    OrderTrackingScreen_MembersInjector.injectPresenter(instance, providesSettingsPresenter$baviano_app__1_0_7_5_releaseProvider.get());
    return instance;
  }

  private RecentOrdersActivity injectRecentOrdersActivity(RecentOrdersActivity instance) {
    RecentOrdersActivity_MembersInjector.injectPresenter(instance, providesSettingsPresenter$baviano_app__1_0_7_5_releaseProvider.get());
    return instance;
  }

  private SupportActivity injectSupportActivity(SupportActivity instance) {
    SupportActivity_MembersInjector.injectPresenter(instance, providesSettingsPresenter$baviano_app__1_0_7_5_releaseProvider.get());
    return instance;
  }

  private WalletActivity injectWalletActivity(WalletActivity instance) {
    WalletActivity_MembersInjector.injectPresenter(instance, providesSettingsPresenter$baviano_app__1_0_7_5_releaseProvider.get());
    return instance;
  }

  private AddAddressActivity injectAddAddressActivity(AddAddressActivity instance) {
    AddAddressActivity_MembersInjector.injectPresenter(instance, providesSettingsPresenter$baviano_app__1_0_7_5_releaseProvider.get());
    return instance;
  }

  private TermsConditionsActivity injectTermsConditionsActivity(TermsConditionsActivity instance) {
    TermsConditionsActivity_MembersInjector.injectPresenter(instance, providesSettingsPresenter$baviano_app__1_0_7_5_releaseProvider.get());
    return instance;
  }

  private NotificationScreenActivity injectNotificationScreenActivity(
      NotificationScreenActivity instance) {
    NotificationScreenActivity_MembersInjector.injectPresenter(instance, providesSettingsPresenter$baviano_app__1_0_7_5_releaseProvider.get());
    return instance;
  }

  private ReferandEarnActivity injectReferandEarnActivity(ReferandEarnActivity instance) {
    ReferandEarnActivity_MembersInjector.injectPresenter(instance, providesSettingsPresenter$baviano_app__1_0_7_5_releaseProvider.get());
    return instance;
  }

  private WalletHistoryActivity injectWalletHistoryActivity(WalletHistoryActivity instance) {
    WalletHistoryActivity_MembersInjector.injectPresenter(instance, providesSettingsPresenter$baviano_app__1_0_7_5_releaseProvider.get());
    return instance;
  }

  private YourReferralsActivity injectYourReferralsActivity(YourReferralsActivity instance) {
    YourReferralsActivity_MembersInjector.injectPresenter(instance, providesSettingsPresenter$baviano_app__1_0_7_5_releaseProvider.get());
    return instance;
  }

  /**
   * Collects the module and the AppComponent before build. Both setters return the builder so
   * calls can be chained.
   */
  public static final class Builder {
    private SettingsModule settingsModule;

    private AppComponent appComponent;

    private Builder() {
    }

    /**
     * A missing SettingsModule is replaced with a new one, but a missing AppComponent cannot be
     * defaulted because the adapters read every dependency from it.
     */
    public SettingsComponent build() {
      if (settingsModule == null) {
        this.settingsModule = new SettingsModule();
      }
      if (appComponent == null) {
        // The message names the class, for example "calvetra.app_util.di.AppComponent must be
        // set".
        throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerSettingsComponent(this);
    }

    public Builder settingsModule(SettingsModule settingsModule) {
      // Passing null throws right away rather than falling back to the default module in build.
      this.settingsModule = Preconditions.checkNotNull(settingsModule);
      return this;
    }

    public Builder appComponent(AppComponent appComponent) {
      // Rejects null here, so the only way to reach the check in build is to never call this
      // setter.
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }
  }

  /**
   * Adapts the AppComponent's endpoints method to the Provider interface. It asks the component on
   * every get, but under the memoized presenter that happens only once per settings component.
   */
  private static class EndpointsProvider implements Provider<ApiInterface> {
    private final AppComponent appComponent;

    EndpointsProvider(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public ApiInterface get() {
      // The component method must not return null. If it does, a NullPointerException is thrown
      // with this message.
      return Preconditions.checkNotNull(appComponent.endpoints(), "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * Forwards to compositeDisposable on each get. The one presenter keeps whichever disposable it
   * received at creation.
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
   * Forwards to the AppComponent's schedulerProvider, with the same null rule as the other
   * adapters.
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
