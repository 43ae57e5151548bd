/*
 * Defers a sign-in submission. The five references captured at construction are passed unchanged
 * to UiUtils.submitSignIn each time a() runs, and a() then returns Unit. No other state is kept,
 * so each later call submits again with the same owner, session and three Y_2 values.
 */
package app.ui.screens;

import androidx.compose.runtime.MutableState;
import androidx.compose.ui.platform.SoftwareKeyboardController;
import app.auth.AppSession;
import app.compose.clip.UiUtils;
import i4.a_2;
import kotlin.Unit;

public final class InitSessionAction implements a_2 {
   public final SoftwareKeyboardController owner;
   public final AppSession source;
   public final MutableState first;
   public final MutableState second;
   public final MutableState third;

   public InitSessionAction(SoftwareKeyboardController owner, AppSession source, MutableState first, MutableState second, MutableState third) {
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
      SoftwareKeyboardController owner = this.owner;
      AppSession source = this.source;
      MutableState first = this.first;
      MutableState second = this.second;
      MutableState third = this.third;
      UiUtils.submitSignIn(owner, source, first, second, third);
      return Unit.INSTANCE;
   }
}
