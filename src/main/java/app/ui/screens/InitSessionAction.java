/*
 * Defers a sign-in submission. The five references captured at construction are passed unchanged
 * to UiUtils.submitSignIn each time a() runs, and a() then returns Unit. No other state is kept,
 * so each later call submits again with the same owner, session and three Y_2 values.
 */
package app.ui.screens;

import B0.k1_2;
import P.Y_2;
import app.auth.AppSession;
import app.compose.clip.UiUtils;
import i4.a_2;
import kotlin.Unit;

public final class InitSessionAction implements a_2 {
   public final k1_2 owner;
   public final AppSession source;
   public final Y_2 first;
   public final Y_2 second;
   public final Y_2 third;

   public InitSessionAction(k1_2 owner, AppSession source, Y_2 first, Y_2 second, Y_2 third) {
      this.owner = owner;
      this.source = source;
      this.first = first;
      this.second = second;
      this.third = third;
   }

   @Override
   public final Object a() {
      // The fields are read into locals before the call. Their order must match submitSignIn's
      // parameters: owner, session, then first, second and third.
      k1_2 owner = this.owner;
      AppSession source = this.source;
      Y_2 first = this.first;
      Y_2 second = this.second;
      Y_2 third = this.third;
      UiUtils.submitSignIn(owner, source, first, second, third);
      return Unit.INSTANCE;
   }
}
