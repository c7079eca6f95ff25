/*
 * Animation callback that calls AppStart.redirectToMain for its AppStart when the animation ends;
 * start and repeat events do nothing.
 */
package org.lorrilia;

import android.view.animation.Animation;

final class SplashAnimationListener implements Animation.AnimationListener
{
     final AppStart splash;

     SplashAnimationListener(AppStart splash)
     {
          this.splash = splash;
     }

     public final void onAnimationEnd(Animation animation)
     {
          AppStart.redirectToMain(this.splash);
     }

     public final void onAnimationRepeat(Animation animation)
     {
     }

     public final void onAnimationStart(Animation animation)
     {
     }
}
