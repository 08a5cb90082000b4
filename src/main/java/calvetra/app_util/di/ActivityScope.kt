package calvetra.app_util.di

import javax.inject.Scope

/**
 * One instance per component built for an activity or fragment.
 */
@Scope
@Retention(AnnotationRetention.RUNTIME)
annotation class ActivityScope
