package co.tallato.authentication.signin.socialsignin

import co.tallato.base.BaseMvvmFragment

/**
 * Where a social sign-in runs: the screen that starts the provider's flow and receives its results
 * (activity is that screen, a fragment), and who hears the outcome.
 */
class SocialSignInConfig(val activity: BaseMvvmFragment?, val callback: SocialSignInCallback?)
