/*
 * Draws the device-code connect panel for a provider. A nonzero mode draws only a wrapper, which
 * passes a mode-0 copy of this object to X4.x.e as a remembered composable lambda. Mode 0 draws
 * the title and, while a code is pending, the instructions, the code and a QR image. It then draws
 * a status line and a row with Cancel and, once userCodeState is set, New code.
 */
@file:OptIn(androidx.compose.runtime.InternalComposeApi::class)

package app.ui.screens

import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import app.auth.StateAction
import app.ui.screens.PanelButtons as ActionButtons
import app.ui.screens.PosterStyle
import i0.c
import qr.QrCodeImage
import theme.ColorPalette
import tv.tordanex.firetv.core.DeviceCode
import tv.tordanex.firetv.core.ScrobbleProvider
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.sp

class DeviceConnectContent(
    val provider: ScrobbleProvider,
    val deviceCodeState: MutableState<DeviceCode?>,
    val userCodeState: MutableState<String?>,
    val labelState: MutableState<String?>,
    val onCancel: () -> Unit,
    val modifier: FocusRequester,
    val onNewCode: MutableState<Any?>,
    val mode: Int
) : Function2<Composer, Int, Unit> {

    public override fun invoke(composer: Composer, changed: Int) {
        if (mode != 0) {
            if ((changed and 3) == 2 && composer.skipping) {
                composer.skipToGroupEnd()
                return
            }
            // The copy carries every field unchanged, so both modes read the same state holders
            // and callbacks.
            var rememberedLambda = X.b_2.c(-1891876527, composer,
                DeviceConnectContent(provider, deviceCodeState, userCodeState, labelState, onCancel, modifier,
                    onNewCode, 0))
            X4.x.e(b0.b_2.w, rememberedLambda, composer, 54, 0)
            return
        }

        if ((changed and 3) == 2 && composer.skipping) {
            composer.skipToGroupEnd()
            return
        }

        var providerLabel: String = "Connect " + provider.label
        var white = i0.u_2.c
        Z2.O_2.b(providerLabel, null, white, 22.sp, null, FontWeight.Bold, null, 0L, null, null, 0L, 0, false, 0, 0,
            null, null, composer, 200064, 0, 131026)

        var currentDeviceCode: DeviceCode? = deviceCodeState.value
        // The replace group lets the code block appear or vanish without shifting the slots of the
        // status text and buttons after it.
        composer.startReplaceGroup(-993414140)
        // The code block shows only while a device code exists and userCodeState is still null;
        // setting userCodeState hides it even though the code remains in deviceCodeState.
        if (currentDeviceCode != null && userCodeState.value == null) {
            var explanationText: String =
                "On your phone, open " + currentDeviceCode.verificationUrl + " and enter this code:"
            Z2.O_2.b(explanationText, null, ColorPalette.TextMuted, 13.sp, null, null, null, 0L, null,
                TextAlign.Center, 0L, 0, false, 0, 0, null, null, composer, 3456, 0, 130546)

            Z2.O_2.b(currentDeviceCode.userCode, null, white, 40.sp, null, FontWeight.ExtraBold, null, 6.sp, null,
                null, 0L, 0, false, 0, 0, null, null, composer, 12782976, 0, 130898)

            // Simkl links get the code appended so the QR code opens the prefilled page
            var linkToEncode: String =
                if (provider == ScrobbleProvider.SIMKL &&
                    !currentDeviceCode.verificationUrl.contains(currentDeviceCode.userCode)
                ) {
                    currentDeviceCode.verificationUrl.trimEnd('/') + "/" + currentDeviceCode.userCode
                } else {
                    currentDeviceCode.verificationUrl
                }

            // Every provider but SIMKL, and SIMKL when the condition above is false, gets the
            // verification URL encoded unchanged.
            QrCodeImage.render(150, 384, composer, null, linkToEncode)
        }
        composer.endReplaceGroup()

        var currentUserCode: String? = userCodeState.value
        // Once userCodeState holds text, that text replaces labelState's and is drawn in the
        // accent colour; until then the label's text is shown muted.
        var statusColor = if (userCodeState.value != null) ColorPalette.Accent else ColorPalette.TextMuted
        Z2.O_2.b(currentUserCode ?: labelState.value.orEmpty(), null, statusColor, 14.sp, null, null, null, 0L, null,
            null, 0L, 0, false, 0, 0, null, null, composer, 3072, 0, 131058)

        z.b_2.b(composer, androidx.compose.foundation.layout.a_2.n(Modifier, 4f))

        var rowPolicy = z.M.a(z.i_2.g(12f), b0.b_2.t, composer, 6)
        var compositeKeyHash: Int = composer.compoundKeyHash
        var localMap = composer.currentCompositionLocalMap
        var rowModifier = b0.a_2.d(composer, Modifier)
        var factory = A0.i_2.b
        composer.startReusableNode()
        if (composer.inserting) {
            composer.createNode(factory)
        } else {
            composer.useNode()
        }
        P.d_2.X(composer, A0.i_2.e, rowPolicy)
        P.d_2.X(composer, A0.i_2.d, localMap)
        var setCompositeKeyHash = A0.i_2.f
        if (composer.inserting || composer.rememberedValue() != compositeKeyHash) {
            composer.updateRememberedValue(compositeKeyHash)
            composer.apply(compositeKeyHash, setCompositeKeyHash)
        }
        P.d_2.X(composer, A0.i_2.c, rowModifier)
        // The Cancel button carries the focus requester held in modifier, so focus can be sent to
        // it from outside this panel.
        ActionButtons.render("Cancel", onCancel, Modifier.focusRequester(modifier), null, null, 0.0f, false,
            composer, 6, 120)
        composer.startReplaceGroup(-34581685)
        if (userCodeState.value != null) {
            composer.startReplaceGroup(-34579253)
            // The New code action is built only when the slot is empty, so every recomposition
            // hands the button the same StateAction instance over onNewCode.
            var onClick: Any? = composer.rememberedValue()
            if (onClick == Composer.Empty) {
                onClick = StateAction(11, onNewCode)
                composer.updateRememberedValue(onClick)
            }
            var newCodeAction = onClick as () -> Unit
            composer.endReplaceGroup()
            ActionButtons.render("New code", newCodeAction, null, null, PosterStyle.Brand, 0.0f, false, composer,
                24630, 108)
        }
        composer.endReplaceGroup()
        composer.endNode()
    }
}
