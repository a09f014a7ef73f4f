/*
 * Draws one row of an offline-downloads list. The row holds a thumbnail box with a status overlay,
 * a column with the title and download date, and an overflow menu whose entries depend on the
 * download's status. downloadItem lays out the row, calls thumbnailWithStatus, and then calls
 * itemPopupMenu with the delete and retry callbacks. thumbnailWithStatus calls thumbnail and then,
 * by DownloadStatus, one of progressBar, infoMessage or failedMessage. The menu's open flag is one
 * state object that the open, close, delete and retry handlers all share. Each function ends by
 * giving a Restart lambda to the scope from composer.y(), and those lambdas call the public show*
 * forwarders.
 */
package app.offline.ui;

import F.P_2;
import F.b0_2;

import F0.r_2;

import H.B0_2;
import H.O0_2;
import H.k0_2;
import H.q0_2;
import H.s0_2;

import X.E0_2;

import androidx.compose.ui.platform.Z_2;
import androidx.compose.ui.platform.w1_2;

import ui.common.AsyncImageKt;
import common.ImageTransformation;
import ui.common.StyledTextKt;
import app.config.DrawableIds;
import app.config.StringIds;
import downloads.DownloadData;
import downloads.DownloadStatus;
import format.DurationFormatter;
import media.MediaType;
import app.theme.AppTheme;
import app.theme.AppTypography;

import java.time.LocalDateTime;
import java.time.ZonedDateTime;
import java.time.format.DateTimeFormatter;
import java.util.List;
import java.util.Locale;

import k0.F_2;

import x.J_2;
import x.T_2;
import x.U_2;
import x.V_2;
import x.W_2;
import x.X_2;

import y.g_2;
import y.h_2;

/**
 * Holds only static functions. Each drawing function takes the composer and a $changed bit set as
 * its last two arguments. Parameter number i (counting from zero) owns the three-bit slot at shift
 * 1 + 3i, so the first parameter uses 0xe, the second 0x70, the third 0x380, the fourth 0x1c00 and
 * the fifth 0xe000. Bit 0 sits outside every slot.
 */
public abstract class DownloadItemKt {
    /**
     * Builds the whole row. The downloadData getters read here and in the callees are getTitle,
     * getDownloadDate, getStatus, getMediaType, getThumbnailUrl, getDuration and getProgress.
     * onClick is bound to the row itself, while onDeleteClicked and onRetryClicked are only
     * forwarded to itemPopupMenu. The function has no skip branch, so its body runs on every call
     * whatever $changed holds.
     */
    public static final void downloadItem(h_2 itemScope, DownloadData downloadData, uc.Function0 onClick, uc.Function0 onDeleteClicked, uc.Function0 onRetryClicked, H.k_2 $composer, int $changed) {
        vc.Intrinsics.h(itemScope, "<this>");
        vc.Intrinsics.h(downloadData, "downloadData");
        vc.Intrinsics.h(onClick, "onClick");
        vc.Intrinsics.h(onDeleteClicked, "onDeleteClicked");
        vc.Intrinsics.h(onRetryClicked, "onRetryClicked");
        H.k_2 composer = $composer.q(2039470356);
        if (H.m_2.M()) {
            H.m_2.X(2039470356, $changed, -1, "com.example.app.android.offline.ui.DownloadItem (DownloadItem.kt:69)");
        }
        S.h_2.a_2 modifierCompanion = S.h_2.k;
        // The 20 passed through F0.h_2.k goes into J_2.k together with the 0.0F that follows. The
        // result is then passed through g_2.a on itemScope, so the row's base modifier depends on
        // the scope this item is drawn in.
        S.h_2 itemModifier = g_2.a(itemScope, J_2.k(modifierCompanion, F0.h_2.k(20), 0.0F, 2, null), null, 1, null);
        composer.f(1798071417);
        // Reads onClick's slot, which is 0x380 because onClick is the third parameter. Because &
        // binds tighter than ^, a slot of 0 gives 0 ^ 0x180 = 384 > 256, so composer.P(onClick)
        // decides the result. A slot of 0x100 gives 128, fails the first test and passes the
        // second (0x100 & 0x180 == 256), so it counts as changed. A slot of 0x80 gives exactly
        // 256, which fails the first test, and its second test gives 128, so it counts as
        // unchanged without calling P.
        boolean onClickChanged = ($changed & 0x380 ^ 0x180) > 256 && composer.P(onClick) || ($changed & 0x180) == 256;
        Object cachedClick = composer.g();
        // A new handler is built only when onClick counts as changed or when composer.g() returns
        // the H.k_2.a.a() marker. In every other case the object read back from composer.g() is
        // reused.
        if (onClickChanged || cachedClick == H.k_2.a.a()) {
            final class ClickHandler extends vc.Lambda implements uc.Function0 {
                ClickHandler() {
                    super(0);
                }

                public final void click() {
                    onClick.z();
                }

                @Override
                public Object z() {
                    click();
                    return ic.Unit.a;
                }
            }
            cachedClick = new ClickHandler();
            composer.H(cachedClick);
        }
        uc.Function0 clickAction = (uc.Function0) cachedClick;
        composer.L();
        // clickAction goes into the modifier of the outer row only, so it covers the whole area
        // built from rowModifier, including the thumbnail and text. It does not cover the overflow
        // icon, which carries its own handler.
        S.h_2 rowModifier = u.k_2.e(itemModifier, false, null, null, clickAction, 7, null);
        x.c_2 arrangement = x.c_2.a;
        float spacing = F0.h_2.k(14);
        S.b_2.a_2 alignment = S.b_2.a;
        // The row spaces its children by the 14 passed through F0.h_2.k, uses alignment.d() for
        // the arrangement and alignment.f() for the vertical alignment. The column and the menu
        // box later reuse that same alignment.f().
        x.c_2.d_2 horizontalArrangement = arrangement.n(spacing, alignment.d());
        S.b_2.c_2 verticalAlignment = alignment.f();
        composer.f(693286680);
        F_2 rowPolicy = T_2.a(horizontalArrangement, verticalAlignment, composer, 54);
        composer.f(-1323940314);
        // Every layout in this file repeats the same setup. It reads three values with composer.O
        // under the Z_2.d(), Z_2.g() and Z_2.i() keys, takes a factory from node.a() and a
        // materializer from the layout's own modifier, then writes the policy and the three values
        // through O0_2.c under node.d(), node.b(), node.c() and node.f(). A new layout added here
        // should repeat all of these steps in the same order.
        F0.e_2 rowDensity = (F0.e_2) composer.O(Z_2.d());
        r_2 rowLayoutDirection = (r_2) composer.O(Z_2.g());
        w1_2 rowViewConfiguration = (w1_2) composer.O(Z_2.i());
        m0.g_2.a_2 node = m0.g_2.r;
        uc.Function0 rowFactory = node.a();
        uc.Function3 rowMaterializer = k0.v_2.b(rowModifier);
        if (!(composer.v() instanceof H.f_2)) {
            H.i_2.c();
        }
        composer.s();
        if (composer.n()) {
            composer.w(rowFactory);
        } else {
            composer.G();
        }
        composer.u();
        H.k_2 rowUpdater = O0_2.a(composer);
        O0_2.c(rowUpdater, rowPolicy, node.d());
        O0_2.c(rowUpdater, rowDensity, node.b());
        O0_2.c(rowUpdater, rowLayoutDirection, node.c());
        O0_2.c(rowUpdater, rowViewConfiguration, node.f());
        composer.i();
        rowMaterializer.H(s0_2.a(s0_2.b(composer)), composer, 0);
        composer.f(2058660585);
        V_2 rowScope = W_2.a;
        // The thumbnail box is the row's first child, so it comes before the text column and the
        // menu. Apart from passing it on to the Restart lambda, thumbnailWithStatus does not read
        // the 8 it receives as $changed.
        thumbnailWithStatus(downloadData, composer, 8);
        // The text column is built on rowScope with a 1.0F factor through U_2.a and gets the same
        // alignment.f() as the row. Its padding is the 9 passed through F0.h_2.k, placed in the
        // second position of J_2.k.
        S.h_2 columnModifier = rowScope.b(U_2.a(rowScope, J_2.k(modifierCompanion, 0.0F, F0.h_2.k(9), 1, null), 1.0F, false, 2, null), alignment.f());
        composer.f(-483455358);
        F_2 columnPolicy = x.p_2.a(arrangement.f(), alignment.h(), composer, 0);
        composer.f(-1323940314);
        F0.e_2 columnDensity = (F0.e_2) composer.O(Z_2.d());
        r_2 columnLayoutDirection = (r_2) composer.O(Z_2.g());
        w1_2 columnViewConfiguration = (w1_2) composer.O(Z_2.i());
        uc.Function0 columnFactory = node.a();
        uc.Function3 columnMaterializer = k0.v_2.b(columnModifier);
        if (!(composer.v() instanceof H.f_2)) {
            H.i_2.c();
        }
        composer.s();
        if (composer.n()) {
            composer.w(columnFactory);
        } else {
            composer.G();
        }
        composer.u();
        H.k_2 columnUpdater = O0_2.a(composer);
        O0_2.c(columnUpdater, columnPolicy, node.d());
        O0_2.c(columnUpdater, columnDensity, node.b());
        O0_2.c(columnUpdater, columnLayoutDirection, node.c());
        O0_2.c(columnUpdater, columnViewConfiguration, node.f());
        composer.i();
        columnMaterializer.H(s0_2.a(s0_2.b(composer)), composer, 0);
        composer.f(2058660585);
        x.s_2 columnScope = x.s_2.a;
        AppTheme theme = AppTheme.INSTANCE;
        AppTypography.Style titleStyle = theme.getTypography(composer, 6).getBody();
        StyledTextKt.StyledText(null, downloadData.getTitle(), theme.getColors(composer, 6).getContent(), titleStyle, 0, null, null, 3, D0.r_2.a.b(), composer, 113246208, 113);
        // The date line gets U.a_2.a with a 0.6F factor on its modifier, which the title does not
        // get, and it uses the caption style instead of body.
        S.h_2 dateModifier = U.a_2.a(modifierCompanion, 0.6F);
        ZonedDateTime downloadDate = downloadData.getDownloadDate();
        LocalDateTime localDate;
        String dateText;
        // toLocalDateTime keeps the ZonedDateTime's own wall-clock fields and does no conversion
        // to the device's zone. The formatted text therefore shows the date in whatever zone the
        // download date was stored with.
        if (downloadDate != null && (localDate = downloadDate.toLocalDateTime()) != null) {
            vc.Intrinsics.e(localDate);
            dateText = formatDate(localDate);
        } else {
            dateText = null;
        }
        // A missing download date turns into an empty string instead of removing the date line, so
        // the column keeps the same two children whether or not a date is present.
        if (dateText == null) {
            dateText = "";
        }
        StyledTextKt.StyledText(dateModifier, dateText, theme.getColors(composer, 6).getContent(), theme.getTypography(composer, 6).getCaption(), 0, null, null, 0, 0, composer, 6, 496);
        composer.L();
        composer.M();
        composer.L();
        composer.L();
        DownloadStatus status = downloadData.getStatus();
        // Shifting right by 3 moves onDeleteClicked's slot from 0x1c00 to 0x380 and
        // onRetryClicked's slot from 0xe000 to 0x1c00. Those are exactly the slots itemPopupMenu
        // reads for its third and fourth parameters. The literal 6 fills the rowScope slot, and
        // the status slot is left at 0, so itemPopupMenu checks the status itself.
        int shiftedChanged = $changed >> 3;
        itemPopupMenu(rowScope, status, onDeleteClicked, onRetryClicked, composer, 6 | shiftedChanged & 0x380 | shiftedChanged & 0x1c00);
        composer.L();
        composer.M();
        composer.L();
        composer.L();
        if (H.m_2.M()) {
            H.m_2.W();
        }
        // When composer.y() returns null, nothing is registered and the function simply returns.
        q0_2 updateScope = composer.y();
        if (updateScope != null) {
            // Re-invokes this composable when its scope is recomposed
            final class Restart extends vc.Lambda implements uc.Function2 {
                Restart() {
                    super(2);
                }

                public final void content(H.k_2 restartComposer, int ignored) {
                    // Calls downloadItem again with the same captured arguments. Bit 0 is set on
                    // the original $changed before it goes through k0_2.a. The composer argument
                    // is the one given to the lambda, not the one from this pass.
                    DownloadItemKt.downloadItem(itemScope, downloadData, onClick, onDeleteClicked, onRetryClicked, restartComposer, k0_2.a($changed | 1));
                }

                @Override
                public Object invoke(Object o, Object o1) {
                    content((H.k_2) o, ((Number) o1).intValue());
                    return ic.Unit.a;
                }
            }
            updateScope.a(new Restart());
        }
    }

    /**
     * Draws a row made of the error icon and the text of string id messageId, placed by
     * alignment.c() inside the surrounding box. Unlike downloadItem, this function has a skip
     * branch driven by the dirty bits of its two parameters.
     */
    private static final void failedMessage(x.k_2 boxScope, int messageId, H.k_2 $composer, int $changed) {
        int dirty = $changed;
        H.k_2 composer = $composer.q(-188692901);
        // A zero boxScope slot means the caller gave no information, so composer.P decides between
        // 4 and 2. A non-zero slot is kept as the caller passed it.
        if (($changed & 0xe) == 0) {
            dirty = (composer.P(boxScope) ? 4 : 2) | $changed;
        }
        // messageId is an int and goes through composer.j instead of composer.P. Its slot 0x70
        // gets 32 or 16, which are the values 4 and 2 shifted into the second slot.
        int flags = ($changed & 0x70) == 0 ? dirty | (composer.j(messageId) ? 32 : 16) : dirty;
        // The mask 0x5b covers bit 0 and the two low bits of each slot (bits 1, 3, 4 and 6). The
        // result 18 needs bits 1 and 4 set and the rest clear. For example, if both checks took
        // their false branch, dirty is 2 | 16 = 18 and the body is skipped, provided composer.t()
        // is also true. If messageId's check took its true branch (32), the masked value is 2 and
        // the body runs.
        if ((flags & 0x5b) == 18 && composer.t()) {
            composer.C();
        } else {
            if (H.m_2.M()) {
                H.m_2.X(-188692901, flags, -1, "com.example.app.android.offline.ui.Failed (DownloadItem.kt:268)");
            }
            S.h_2.a_2 modifierCompanion = S.h_2.k;
            S.b_2.a_2 alignment = S.b_2.a;
            S.h_2 rowModifier = boxScope.d(modifierCompanion, alignment.c());
            x.c_2.d_2 horizontalArrangement = x.c_2.a.n(F0.h_2.k(8), alignment.d());
            S.b_2.c_2 verticalAlignment = alignment.f();
            composer.f(693286680);
            F_2 rowPolicy = T_2.a(horizontalArrangement, verticalAlignment, composer, 54);
            composer.f(-1323940314);
            F0.e_2 density = (F0.e_2) composer.O(Z_2.d());
            r_2 layoutDirection = (r_2) composer.O(Z_2.g());
            w1_2 viewConfiguration = (w1_2) composer.O(Z_2.i());
            m0.g_2.a_2 node = m0.g_2.r;
            uc.Function0 factory = node.a();
            uc.Function3 materializer = k0.v_2.b(rowModifier);
            if (!(composer.v() instanceof H.f_2)) {
                H.i_2.c();
            }
            composer.s();
            if (composer.n()) {
                composer.w(factory);
            } else {
                composer.G();
            }
            composer.u();
            H.k_2 updater = O0_2.a(composer);
            O0_2.c(updater, rowPolicy, node.d());
            O0_2.c(updater, density, node.b());
            O0_2.c(updater, layoutDirection, node.c());
            O0_2.c(updater, viewConfiguration, node.f());
            composer.i();
            materializer.H(s0_2.a(s0_2.b(composer)), composer, 0);
            composer.f(2058660585);
            W_2 rowScope = W_2.a;
            a0.d_2 errorIcon = p0.c_2.d(DrawableIds.error, composer, 0);
            E0_2.a_2 colors = E0_2.b;
            // The error icon and the message text are both drawn in E0_2.b.f(), so the pair shares
            // one color regardless of the theme.
            P_2.a(errorIcon, null, null, colors.f(), composer, 3128, 4);
            AppTypography.Style textStyle = AppTheme.INSTANCE.getTypography(composer, 6).getBody();
            // flags >> 3 & 0xe moves messageId's 0x70 slot down into the first slot, because
            // messageId is the first argument of p0.e_2.a.
            StyledTextKt.StyledText(null, p0.e_2.a(messageId, composer, flags >> 3 & 0xe), colors.f(), textStyle, 0, null, null, 0, 0, composer, 384, 497);
            composer.L();
            composer.M();
            composer.L();
            composer.L();
            if (H.m_2.M()) {
                H.m_2.W();
            }
        }
        q0_2 updateScope = composer.y();
        if (updateScope != null) {
            final class Restart extends vc.Lambda implements uc.Function2 {
                Restart() {
                    super(2);
                }

                public final void content(H.k_2 restartComposer, int ignored) {
                    DownloadItemKt.showFailedMessage(boxScope, messageId, restartComposer, k0_2.a($changed | 1));
                }

                @Override
                public Object invoke(Object o, Object o1) {
                    content((H.k_2) o, ((Number) o1).intValue());
                    return ic.Unit.a;
                }
            }
            updateScope.a(new Restart());
        }
    }

    /**
     * Draws the string message in E0_2.b.f() with the body style. It sits inside its own box,
     * which is placed by alignment.c() inside the surrounding box. Its dirty and skip logic is the
     * same as failedMessage's, except that message is checked with composer.P because it is an
     * object, not an int.
     */
    private static final void infoMessage(x.k_2 boxScope, String message, H.k_2 $composer, int $changed) {
        int dirty = $changed;
        H.k_2 composer = $composer.q(-1700135388);
        if (($changed & 0xe) == 0) {
            dirty = (composer.P(boxScope) ? 4 : 2) | $changed;
        }
        if (($changed & 0x70) == 0) {
            dirty |= composer.P(message) ? 32 : 16;
        }
        if ((dirty & 0x5b) == 18 && composer.t()) {
            composer.C();
        } else {
            if (H.m_2.M()) {
                H.m_2.X(-1700135388, dirty, -1, "com.example.app.android.offline.ui.Information (DownloadItem.kt:253)");
            }
            S.h_2.a_2 modifierCompanion = S.h_2.k;
            S.b_2.a_2 alignment = S.b_2.a;
            S.h_2 boxModifier = boxScope.d(modifierCompanion, alignment.c());
            composer.f(733328855);
            F_2 boxPolicy = x.j_2.h(alignment.l(), false, composer, 0);
            composer.f(-1323940314);
            F0.e_2 density = (F0.e_2) composer.O(Z_2.d());
            r_2 layoutDirection = (r_2) composer.O(Z_2.g());
            w1_2 viewConfiguration = (w1_2) composer.O(Z_2.i());
            m0.g_2.a_2 node = m0.g_2.r;
            uc.Function0 factory = node.a();
            uc.Function3 materializer = k0.v_2.b(boxModifier);
            if (!(composer.v() instanceof H.f_2)) {
                H.i_2.c();
            }
            composer.s();
            if (composer.n()) {
                composer.w(factory);
            } else {
                composer.G();
            }
            composer.u();
            H.k_2 updater = O0_2.a(composer);
            O0_2.c(updater, boxPolicy, node.d());
            O0_2.c(updater, density, node.b());
            O0_2.c(updater, layoutDirection, node.c());
            O0_2.c(updater, viewConfiguration, node.f());
            composer.i();
            materializer.H(s0_2.a(s0_2.b(composer)), composer, 0);
            composer.f(2058660585);
            x.l_2 innerBoxScope = x.l_2.a;
            AppTypography.Style textStyle = AppTheme.INSTANCE.getTypography(composer, 6).getBody();
            // message is both this function's second parameter and StyledText's second argument,
            // so its 0x70 slot is passed through unchanged. The 0x180 adds fixed bits in the third
            // slot for the color argument.
            StyledTextKt.StyledText(null, message, E0_2.b.f(), textStyle, 0, null, null, 0, 0, composer, dirty & 0x70 | 0x180, 497);
            composer.L();
            composer.M();
            composer.L();
            composer.L();
            if (H.m_2.M()) {
                H.m_2.W();
            }
        }
        q0_2 updateScope = composer.y();
        if (updateScope != null) {
            final class Restart extends vc.Lambda implements uc.Function2 {
                Restart() {
                    super(2);
                }

                public final void content(H.k_2 restartComposer, int ignored) {
                    DownloadItemKt.showInfoMessage(boxScope, message, restartComposer, k0_2.a($changed | 1));
                }

                @Override
                public Object invoke(Object o, Object o1) {
                    content((H.k_2) o, ((Number) o1).intValue());
                    return ic.Unit.a;
                }
            }
            updateScope.a(new Restart());
        }
    }

    /**
     * Draws the overflow icon and the drop-down menu it opens. The menu always has a
     * delete-or-cancel entry and adds a retry entry only when itemStatus is DownloadStatus.FAILED.
     * Choosing any entry closes the menu before its callback runs.
     */
    public static final void itemPopupMenu(V_2 rowScope, DownloadStatus itemStatus, uc.Function0 onDeleteClicked, uc.Function0 onRetryClicked, H.k_2 $composer, int $changed) {
        int dirty = $changed;
        vc.Intrinsics.h(rowScope, "<this>");
        vc.Intrinsics.h(itemStatus, "itemStatus");
        vc.Intrinsics.h(onDeleteClicked, "onDeleteClicked");
        vc.Intrinsics.h(onRetryClicked, "onRetryClicked");
        H.k_2 composer = $composer.q(1916658088);
        // Each slot is checked only when the caller left it at zero. Objects go through composer.P
        // and the two callbacks through composer.m. Each check records the low bit of its slot (2,
        // 16, 128 or 1024) on the false branch and the next bit up (4, 32, 256 or 2048) on the
        // true branch.
        if (($changed & 0xe) == 0) {
            dirty = (composer.P(rowScope) ? 4 : 2) | $changed;
        }
        if (($changed & 0x70) == 0) {
            dirty |= composer.P(itemStatus) ? 32 : 16;
        }
        if (($changed & 0x380) == 0) {
            dirty |= composer.m(onDeleteClicked) ? 256 : 128;
        }
        if (($changed & 0x1c00) == 0) {
            dirty |= composer.m(onRetryClicked) ? 2048 : 1024;
        }
        // The mask 0x16db keeps bit 0 and, in each of the four slots, its low and high bits. The
        // result 1170 is 2 + 16 + 128 + 1024, so the body is skipped only when every check
        // recorded its false-branch value, bit 0 is clear and composer.t() is true. For example,
        // if onDeleteClicked's check had recorded 256, bit 9 (0x200) would make the masked value
        // 1682, and the body would run.
        if ((dirty & 0x16db) == 1170 && composer.t()) {
            composer.C();
        } else {
            if (H.m_2.M()) {
                H.m_2.X(1916658088, dirty, -1, "com.example.app.android.offline.ui.ItemPopupMenu (DownloadItem.kt:157)");
            }
            composer.f(1902278089);
            Object cachedState = composer.g();
            H.k_2.a_2 composerCompanion = H.k_2.a;
            // The open flag starts as Boolean.FALSE. It is built only when composer.g() returns
            // the marker, so it is created once and every later pass reuses the same object.
            // OpenMenu, CloseMenu, DeleteMenuAction and RetryMenuAction all capture this single
            // instance.
            if (cachedState == composerCompanion.a()) {
                cachedState = B0_2.g(Boolean.FALSE, null, 2, null);
                composer.H(cachedState);
            }
            H.W_2 menuExpanded = (H.W_2) cachedState;
            composer.L();
            S.h_2.a_2 modifierCompanion = S.h_2.k;
            S.b_2.a_2 alignment = S.b_2.a;
            S.h_2 boxModifier = X_2.C(rowScope.b(modifierCompanion, alignment.f()), alignment.l(), false, 2, null);
            composer.f(733328855);
            F_2 boxPolicy = x.j_2.h(alignment.l(), false, composer, 0);
            composer.f(-1323940314);
            F0.e_2 density = (F0.e_2) composer.O(Z_2.d());
            r_2 layoutDirection = (r_2) composer.O(Z_2.g());
            w1_2 viewConfiguration = (w1_2) composer.O(Z_2.i());
            m0.g_2.a_2 node = m0.g_2.r;
            uc.Function0 factory = node.a();
            uc.Function3 materializer = k0.v_2.b(boxModifier);
            if (!(composer.v() instanceof H.f_2)) {
                H.i_2.c();
            }
            composer.s();
            if (composer.n()) {
                composer.w(factory);
            } else {
                composer.G();
            }
            composer.u();
            H.k_2 updater = O0_2.a(composer);
            O0_2.c(updater, boxPolicy, node.d());
            O0_2.c(updater, density, node.b());
            O0_2.c(updater, layoutDirection, node.c());
            O0_2.c(updater, viewConfiguration, node.f());
            composer.i();
            materializer.H(s0_2.a(s0_2.b(composer)), composer, 0);
            composer.f(2058660585);
            x.l_2 boxScope = x.l_2.a;
            composer.f(178152582);
            Object cachedOpen = composer.g();
            // The open handler is cached on the marker alone, with no change check. It captures
            // only menuExpanded, which is itself fixed after the first pass, so a rebuilt handler
            // would behave the same.
            if (cachedOpen == composerCompanion.a()) {
                final class OpenMenu extends vc.Lambda implements uc.Function0 {
                    OpenMenu() {
                        super(0);
                    }

                    public final void click() {
                        DownloadItemKt.setMenuExpanded(menuExpanded, true);
                    }

                    @Override
                    public Object z() {
                        click();
                        return ic.Unit.a;
                    }
                }
                cachedOpen = new OpenMenu();
                composer.H(cachedOpen);
            }
            uc.Function0 openMenu = (uc.Function0) cachedOpen;
            composer.L();
            S.h_2 iconModifier = u.k_2.e(modifierCompanion, false, null, null, openMenu, 7, null);
            a0.d_2 moreIcon = p0.c_2.d(DrawableIds.more, composer, 0);
            AppTheme theme = AppTheme.INSTANCE;
            // The icon is tinted with the theme's content color put through E0_2.k with a 0.6F
            // factor. The openMenu handler sits on the icon's own modifier, not on the box around
            // it.
            P_2.a(moreIcon, null, iconModifier, E0_2.k(theme.getColors(composer, 6).getContent(), 0.6F, 0.0F, 0.0F, 0.0F, 14, null), composer, 56, 0);
            // The menu's modifier combines the theme background color, a border whose width is the
            // 1 passed through F0.h_2.k, the theme border color, and a corner radius taken from
            // the theme's small shape.
            S.h_2 menuModifier = u.g_2.e(u.e_2.d(modifierCompanion, theme.getColors(composer, 6).getBackground(), null, 2, null), F0.h_2.k(1), theme.getColors(composer, 6).getBorder(),
                    C.g_2.c(theme.getShapes(composer, 6).getSmall().getCornerRadius()));
            // Reads the flag once per pass and gives the boolean, not the state object, to
            // F.b_2.a. Any change to menuExpanded must therefore go through setMenuExpanded for
            // the menu to see it.
            boolean expanded = isExpanded(menuExpanded);
            composer.f(178174211);
            Object cachedDismiss = composer.g();
            // The close handler is cached exactly like the open handler and passed as dismissMenu.
            // It sets the same flag to false.
            if (cachedDismiss == composerCompanion.a()) {
                final class CloseMenu extends vc.Lambda implements uc.Function0 {
                    CloseMenu() {
                        super(0);
                    }

                    public final void click() {
                        DownloadItemKt.setMenuExpanded(menuExpanded, false);
                    }

                    @Override
                    public Object z() {
                        click();
                        return ic.Unit.a;
                    }
                }
                cachedDismiss = new CloseMenu();
                composer.H(cachedDismiss);
            }
            uc.Function0 dismissMenu = (uc.Function0) cachedDismiss;
            composer.L();
            // A new MenuContent is built on every pass, and its captured itemStatus,
            // onDeleteClicked and onRetryClicked are the values of the current call. Only the two
            // entry actions inside it are cached, which is why they are rebuilt when their
            // callback changes.
            final class MenuContent extends vc.Lambda implements uc.Function3 {
                MenuContent() {
                    super(3);
                }

                @Override
                public Object H(Object o, Object o1, Object o2) {
                    content((x.r_2) o, (H.k_2) o1, ((Number) o2).intValue());
                    return ic.Unit.a;
                }

                public final void content(x.r_2 $this$DropdownMenu, H.k_2 menuComposer, int menuChanged) {
                    vc.Intrinsics.h($this$DropdownMenu, "$this$DropdownMenu");
                    // The mask 0x51 keeps bits 0, 4 and 6. The menu body is skipped only when bit
                    // 4 alone is set and menuComposer.t() is true; any other pattern, such as
                    // 0x50, runs the body.
                    if ((menuChanged & 0x51) == 16 && menuComposer.t()) {
                        menuComposer.C();
                    } else {
                        if (H.m_2.M()) {
                            H.m_2.X(1314096032, menuChanged, -1,
                                    "com.example.app.android.offline.ui.ItemPopupMenu.<anonymous>.<anonymous> (DownloadItem.kt:185)");
                        }
                        menuComposer.f(-392409460);
                        // The delete action is rebuilt when composer.P reports a change in
                        // onDeleteClicked or when the marker comes back. No $changed bits are
                        // consulted here, because the callback reaches this lambda through capture
                        // and not as a parameter.
                        boolean deleteChanged = menuComposer.P(onDeleteClicked);
                        uc.Function0 onDelete = onDeleteClicked;
                        H.W_2 deleteExpandedState = menuExpanded;
                        Object cachedDelete = menuComposer.g();
                        if (deleteChanged || cachedDelete == H.k_2.a.a()) {
                            cachedDelete = new DeleteMenuAction(onDelete, deleteExpandedState);
                            menuComposer.H(cachedDelete);
                        }
                        uc.Function0 deleteAction = (uc.Function0) cachedDelete;
                        menuComposer.L();
                        // The delete entry's label is built from a new DeleteMenuLabel on every
                        // pass, so it always reflects the current itemStatus and switches between
                        // the cancel and delete strings as the status changes.
                        F.b_2.b(deleteAction, null, false, null, null, O.c_2.b(menuComposer, 43433757, true, new DeleteMenuLabel(itemStatus)), menuComposer, 196608,
                                30);
                        // Retry is only offered for failed downloads
                        if (itemStatus == DownloadStatus.FAILED) {
                            // This block opens with its own key only in the FAILED case. When the
                            // status changes to or from FAILED, the retry entry, its cached action
                            // and the f/L pair around them appear or disappear together.
                            menuComposer.f(-392389513);
                            boolean retryChanged = menuComposer.P(onRetryClicked);
                            uc.Function0 onRetry = onRetryClicked;
                            H.W_2 retryExpandedState = menuExpanded;
                            Object cachedRetry = menuComposer.g();
                            if (retryChanged || cachedRetry == H.k_2.a.a()) {
                                cachedRetry = new RetryMenuAction(onRetry, retryExpandedState);
                                menuComposer.H(cachedRetry);
                            }
                            uc.Function0 retryAction = (uc.Function0) cachedRetry;
                            menuComposer.L();
                            // The retry label comes from the DownloadItemComposables singleton and
                            // does not depend on any argument, unlike the delete entry's label.
                            F.b_2.b(retryAction, null, false, null, null, DownloadItemComposables.INSTANCE.getDropdownItemLambda(), menuComposer, 196608, 30);
                        }
                        if (H.m_2.M()) {
                            H.m_2.W();
                        }
                    }
                }
            }
            F.b_2.a(expanded, dismissMenu, menuModifier, 0L, null, O.c_2.b(composer, 1314096032, true, new MenuContent()), composer, 196656, 24);
            composer.L();
            composer.M();
            composer.L();
            composer.L();
            if (H.m_2.M()) {
                H.m_2.W();
            }
        }
        q0_2 updateScope = composer.y();
        if (updateScope != null) {
            final class Restart extends vc.Lambda implements uc.Function2 {
                Restart() {
                    super(2);
                }

                public final void content(H.k_2 restartComposer, int ignored) {
                    DownloadItemKt.itemPopupMenu(rowScope, itemStatus, onDeleteClicked, onRetryClicked, restartComposer, k0_2.a($changed | 1));
                }

                @Override
                public Object invoke(Object o, Object o1) {
                    content((H.k_2) o, ((Number) o1).intValue());
                    return ic.Unit.a;
                }
            }
            updateScope.a(new Restart());
        }
    }

    /**
     * Unboxes the stored Boolean. The flag is created as Boolean.FALSE and only ever set through
     * setExpanded with a primitive, so it never holds null here.
     */
    private static final boolean isExpanded(H.W_2 state) {
        return (Boolean) state.getValue();
    }

    /**
     * The only place that writes the menu flag. Every open, close, delete and retry handler goes
     * through the public setMenuExpanded forwarder to reach it.
     */
    private static final void setExpanded(H.W_2 state, boolean expanded) {
        state.setValue(expanded);
    }

    /**
     * Shown only for DOWNLOADING items. It draws a progress indicator next to a percentage label,
     * in a row placed by alignment.c() inside the thumbnail box. There is no skip branch, so the
     * body runs on every call.
     */
    private static final void progressBar(x.k_2 boxScope, DownloadData downloadData, H.k_2 $composer, int $changed) {
        H.k_2 composer = $composer.q(122840758);
        if (H.m_2.M()) {
            H.m_2.X(122840758, $changed, -1, "com.example.app.android.offline.ui.Progress (DownloadItem.kt:226)");
        }
        S.h_2.a_2 modifierCompanion = S.h_2.k;
        S.b_2.a_2 alignment = S.b_2.a;
        S.h_2 rowModifier = boxScope.d(modifierCompanion, alignment.c());
        x.c_2.d_2 horizontalArrangement = x.c_2.a.n(F0.h_2.k(8), alignment.d());
        composer.f(693286680);
        // Unlike the other rows in this file, this row's vertical alignment comes from
        // alignment.i() and its flags are 6, not 54.
        F_2 rowPolicy = T_2.a(horizontalArrangement, alignment.i(), composer, 6);
        composer.f(-1323940314);
        F0.e_2 density = (F0.e_2) composer.O(Z_2.d());
        r_2 layoutDirection = (r_2) composer.O(Z_2.g());
        w1_2 viewConfiguration = (w1_2) composer.O(Z_2.i());
        m0.g_2.a_2 node = m0.g_2.r;
        uc.Function0 factory = node.a();
        uc.Function3 materializer = k0.v_2.b(rowModifier);
        if (!(composer.v() instanceof H.f_2)) {
            H.i_2.c();
        }
        composer.s();
        if (composer.n()) {
            composer.w(factory);
        } else {
            composer.G();
        }
        composer.u();
        H.k_2 updater = O0_2.a(composer);
        O0_2.c(updater, rowPolicy, node.d());
        O0_2.c(updater, density, node.b());
        O0_2.c(updater, layoutDirection, node.c());
        O0_2.c(updater, viewConfiguration, node.f());
        composer.i();
        materializer.H(s0_2.a(s0_2.b(composer)), composer, 0);
        composer.f(2058660585);
        // The indicator's modifier is built from J_2.k with 1 and X_2.s with 16, both passed
        // through F0.h_2.k, and is then aligned by alignment.f() through W_2.a.b.
        S.h_2 indicatorModifier = W_2.a.b(X_2.s(J_2.k(modifierCompanion, F0.h_2.k(1), 0.0F, 2, null), F0.h_2.k(16)), alignment.f());
        float progress = downloadData.getProgress() / 100;
        E0_2.a_2 colors = E0_2.b;
        long indicatorColor = colors.f();
        // The track uses the indicator's own color E0_2.b.f() put through E0_2.k with a 0.3F
        // factor, so both parts share one base color.
        long trackColor = E0_2.k(colors.f(), 0.3F, 0.0F, 0.0F, 0.0F, 14, null);
        b0_2.a(progress, indicatorModifier, indicatorColor, F0.h_2.k((float) 1.5), trackColor, 0, composer, 28032, 32);
        AppTypography.Style textStyle = AppTheme.INSTANCE.getTypography(composer, 6).getBody();
        StyledTextKt.StyledText(null, (int) downloadData.getProgress() + "%", colors.f(), textStyle, 0, null, null, 0, 0, composer, 384, 497);
        composer.L();
        composer.M();
        composer.L();
        composer.L();
        if (H.m_2.M()) {
            H.m_2.W();
        }
        q0_2 updateScope = composer.y();
        if (updateScope != null) {
            final class Restart extends vc.Lambda implements uc.Function2 {
                Restart() {
                    super(2);
                }

                public final void content(H.k_2 restartComposer, int ignored) {
                    DownloadItemKt.showProgressBar(boxScope, downloadData, restartComposer, k0_2.a($changed | 1));
                }

                @Override
                public Object invoke(Object o, Object o1) {
                    content((H.k_2) o, ((Number) o1).intValue());
                    return ic.Unit.a;
                }
            }
            updateScope.a(new Restart());
        }
    }

    /**
     * Chooses the thumbnail image by media type. Video and VideoEmbed draw one image, Audio draws
     * two layered images from the same URL, and any other type draws nothing.
     */
    private static final void thumbnail(x.k_2 boxScope, DownloadData downloadData, H.k_2 $composer, int $changed) {
        H.k_2 composer = $composer.q(-132163163);
        if (H.m_2.M()) {
            H.m_2.X(-132163163, $changed, -1, "com.example.app.android.offline.ui.Thumbnail (DownloadItem.kt:290)");
        }
        MediaType mediaType = downloadData.getMediaType();
        // getMediaType() must not return null, because a Java switch on a null enum throws
        // NullPointerException before any case is tried.
        switch (mediaType) {
            case Video:
            case VideoEmbed:
                {
                    composer.f(-1985271003);
                    // The image's modifier uses C.g_2.c with the 4 passed through F0.h_2.k, the
                    // same value as the Audio background and the status overlay. It is then given
                    // to X_2.k with 0.0F.
                    S.h_2 imageModifier = X_2.k(U.d_2.a(S.h_2.k, C.g_2.c(F0.h_2.k(4))), 0.0F, 1, null);
                    k0.f_2 contentScale = k0.f_2.a.a();
                    AsyncImageKt.AsyncImage(imageModifier, null, downloadData.getThumbnailUrl(), null, contentScale, null, DownloadItemComposables.INSTANCE.getAsyncImageLambda(), composer, 1597440, 42);
                    composer.L();
                    break;
                }
            case Audio:
                {
                    composer.f(-1984598489);
                    S.h_2.a_2 modifierCompanion = S.h_2.k;
                    S.h_2 backgroundModifier = X_2.k(U.a_2.a(U.d_2.a(modifierCompanion, C.g_2.c(F0.h_2.k(4))), 0.8F), 0.0F, 1, null);
                    // A single ImageTransformation built with 100 and 1.0F is applied to the
                    // background image only. The foreground call passes null in that position.
                    List transformations = jc.s_2.d(new ImageTransformation(100, 1.0F));
                    k0.f_2.a_2 contentScaleCompanion = k0.f_2.a;
                    k0.f_2 backgroundScale = contentScaleCompanion.a();
                    String thumbnailUrl = downloadData.getThumbnailUrl();
                    DownloadItemComposables singletons = DownloadItemComposables.INSTANCE;
                    AsyncImageKt.AsyncImage(backgroundModifier, transformations, thumbnailUrl, null, backgroundScale, null, singletons.getAsyncImageLambda2(), composer, 1597440, 40);
                    // The foreground image is built from x.f_2.b with a 1.0F factor and aligned by
                    // S.b_2.a.c() within boxScope. It loads the same getThumbnailUrl() value as
                    // the background.
                    S.h_2 foregroundModifier = boxScope.d(x.f_2.b(modifierCompanion, 1.0F, false, 2, null), S.b_2.a.c());
                    k0.f_2 foregroundScale = contentScaleCompanion.a();
                    AsyncImageKt.AsyncImage(foregroundModifier, null, downloadData.getThumbnailUrl(), null, foregroundScale, null, singletons.getEmptyLambda(), composer, 1597440, 42);
                    composer.L();
                    break;
                }
            // The empty default still opens and closes its own key, so every case produces one
            // balanced f/L pair. A new media case should follow the same pattern with a distinct
            // key.
            default:
                composer.f(-1983454713);
                composer.L();
                break;
        }
        if (H.m_2.M()) {
            H.m_2.W();
        }
        q0_2 updateScope = composer.y();
        if (updateScope != null) {
            final class Restart extends vc.Lambda implements uc.Function2 {
                Restart() {
                    super(2);
                }

                public final void content(H.k_2 restartComposer, int ignored) {
                    DownloadItemKt.showThumbnail(boxScope, downloadData, restartComposer, k0_2.a($changed | 1));
                }

                @Override
                public Object invoke(Object o, Object o1) {
                    content((H.k_2) o, ((Number) o1).intValue());
                    return ic.Unit.a;
                }
            }
            updateScope.a(new Restart());
        }
    }

    /**
     * Builds the box that holds the thumbnail, a tinted overlay carrying a duration badge, and
     * then one status-specific child chosen by a second switch on getStatus(). thumbnail is drawn
     * first, so the overlay and the status child are drawn over it.
     */
    private static final void thumbnailWithStatus(DownloadData downloadData, H.k_2 $composer, int $changed) {
        H.k_2 composer = $composer.q(-432114076);
        if (H.m_2.M()) {
            H.m_2.X(-432114076, $changed, -1,
                    "com.example.app.android.offline.ui.ThumbnailWithStatus (DownloadItem.kt:109)");
        }
        S.h_2.a_2 modifierCompanion = S.h_2.k;
        // The outer box gets fixed sizes from the 150 and 90 passed through F0.h_2.k, applied with
        // X_2.w and X_2.n. Every child is laid out inside those bounds.
        S.h_2 boxModifier = X_2.n(X_2.w(modifierCompanion, F0.h_2.k(150)), F0.h_2.k(90));
        composer.f(733328855);
        S.b_2.a_2 alignment = S.b_2.a;
        F_2 boxPolicy = x.j_2.h(alignment.l(), false, composer, 0);
        composer.f(-1323940314);
        F0.e_2 boxDensity = (F0.e_2) composer.O(Z_2.d());
        r_2 boxLayoutDirection = (r_2) composer.O(Z_2.g());
        w1_2 boxViewConfiguration = (w1_2) composer.O(Z_2.i());
        m0.g_2.a_2 node = m0.g_2.r;
        uc.Function0 boxFactory = node.a();
        uc.Function3 boxMaterializer = k0.v_2.b(boxModifier);
        if (!(composer.v() instanceof H.f_2)) {
            H.i_2.c();
        }
        composer.s();
        if (composer.n()) {
            composer.w(boxFactory);
        } else {
            composer.G();
        }
        composer.u();
        H.k_2 boxUpdater = O0_2.a(composer);
        O0_2.c(boxUpdater, boxPolicy, node.d());
        O0_2.c(boxUpdater, boxDensity, node.b());
        O0_2.c(boxUpdater, boxLayoutDirection, node.c());
        O0_2.c(boxUpdater, boxViewConfiguration, node.f());
        composer.i();
        boxMaterializer.H(s0_2.a(s0_2.b(composer)), composer, 0);
        composer.f(2058660585);
        x.l_2 boxScope = x.l_2.a;
        thumbnail(boxScope, downloadData, composer, 70);
        S.h_2 overlayModifier = X_2.k(modifierCompanion, 0.0F, 1, null);
        DownloadStatus status = downloadData.getStatus();
        // Overlay tint depends on the download status
        long overlayColor;
        // DOWNLOADING and NO_ACCESS share one tint, which is E0_2.b.a() put through E0_2.k with
        // 0.8F. FAILED uses E0_2.b.c() with 0.2F. Every other status gets E0_2.b.d() unchanged. A
        // null status would throw at this switch.
        switch (status) {
            case DOWNLOADING:
            case NO_ACCESS:
                overlayColor = E0_2.k(E0_2.b.a(), 0.8F, 0.0F, 0.0F, 0.0F, 14, null);
                break;
            case FAILED:
                overlayColor = E0_2.k(E0_2.b.c(), 0.2F, 0.0F, 0.0F, 0.0F, 14, null);
                break;
            default:
                overlayColor = E0_2.b.d();
                break;
        }
        // The overlay fills the box through X_2.k. It is given the chosen color with a corner
        // setup from 4, then J_2.i with 8. Its content is placed by alignment.b().
        S.h_2 overlayBoxModifier = J_2.i(u.e_2.c(overlayModifier, overlayColor, C.g_2.c(F0.h_2.k(4))), F0.h_2.k(8));
        S.b_2 overlayAlignment = alignment.b();
        composer.f(733328855);
        F_2 overlayPolicy = x.j_2.h(overlayAlignment, false, composer, 6);
        composer.f(-1323940314);
        F0.e_2 overlayDensity = (F0.e_2) composer.O(Z_2.d());
        r_2 overlayLayoutDirection = (r_2) composer.O(Z_2.g());
        w1_2 overlayViewConfiguration = (w1_2) composer.O(Z_2.i());
        uc.Function0 overlayFactory = node.a();
        uc.Function3 overlayMaterializer = k0.v_2.b(overlayBoxModifier);
        if (!(composer.v() instanceof H.f_2)) {
            H.i_2.c();
        }
        composer.s();
        if (composer.n()) {
            composer.w(overlayFactory);
        } else {
            composer.G();
        }
        composer.u();
        H.k_2 overlayUpdater = O0_2.a(composer);
        O0_2.c(overlayUpdater, overlayPolicy, node.d());
        O0_2.c(overlayUpdater, overlayDensity, node.b());
        O0_2.c(overlayUpdater, overlayLayoutDirection, node.c());
        O0_2.c(overlayUpdater, overlayViewConfiguration, node.f());
        composer.i();
        overlayMaterializer.H(s0_2.a(s0_2.b(composer)), composer, 0);
        composer.f(2058660585);
        // The duration badge is the overlay's only child, so it appears for every status. Its pill
        // background is E0_2.b.a() with a 0.6F factor and a corner setup from 100, and its inner
        // spacing comes from 5 and 2.
        String durationText = DurationFormatter.INSTANCE.format(downloadData.getDuration());
        E0_2.a_2 colors = E0_2.b;
        long textColor = colors.f();
        AppTypography.Style badgeStyle = AppTheme.INSTANCE.getTypography(composer, 6).getCaption();
        StyledTextKt.StyledText(J_2.j(u.e_2.c(modifierCompanion, E0_2.k(colors.a(), 0.6F, 0.0F, 0.0F, 0.0F, 14, null), C.g_2.c(F0.h_2.k(100))),
                F0.h_2.k(5), F0.h_2.k(2)), durationText, textColor, badgeStyle, 0, null, null, 0, 0, composer, 384, 496);
        composer.L();
        composer.M();
        composer.L();
        composer.L();
        switch (downloadData.getStatus()) {
            case DOWNLOADING:
                composer.f(-1330649080);
                progressBar(boxScope, downloadData, composer, 70);
                composer.L();
                break;
            case NO_ACCESS:
                composer.f(-1330646066);
                // NO_ACCESS resolves StringIds.noAccess to text here and passes that string to
                // infoMessage. FAILED passes the id StringIds.downloadFailed, which failedMessage
                // resolves itself.
                infoMessage(boxScope, p0.e_2.a(StringIds.noAccess, composer, 0), composer, 6);
                composer.L();
                break;
            case FAILED:
                composer.f(-1330647640);
                failedMessage(boxScope, StringIds.downloadFailed, composer, 6);
                composer.L();
                break;
            default:
                composer.f(-1330643530);
                composer.L();
                break;
        }
        composer.L();
        composer.M();
        composer.L();
        composer.L();
        if (H.m_2.M()) {
            H.m_2.W();
        }
        q0_2 updateScope = composer.y();
        if (updateScope != null) {
            final class Restart extends vc.Lambda implements uc.Function2 {
                Restart() {
                    super(2);
                }

                public final void content(H.k_2 restartComposer, int ignored) {
                    DownloadItemKt.showThumbnailWithStatus(downloadData, restartComposer, k0_2.a($changed | 1));
                }

                @Override
                public Object invoke(Object o, Object o1) {
                    content((H.k_2) o, ((Number) o1).intValue());
                    return ic.Unit.a;
                }
            }
            updateScope.a(new Restart());
        }
    }

    /**
     * The public show* forwarders and setMenuExpanded pass their arguments unchanged to the
     * private functions of the same purpose. Each Restart lambda and each menu handler calls these
     * forwarders instead of the private functions directly.
     */
    public static final void showFailedMessage(x.k_2 boxScope, int messageId, H.k_2 $composer, int $changed) {
        failedMessage(boxScope, messageId, $composer, $changed);
    }

    public static final void showInfoMessage(x.k_2 boxScope, String message, H.k_2 $composer, int $changed) {
        infoMessage(boxScope, message, $composer, $changed);
    }

    public static final void setMenuExpanded(H.W_2 state, boolean expanded) {
        setExpanded(state, expanded);
    }

    public static final void showProgressBar(x.k_2 boxScope, DownloadData downloadData, H.k_2 $composer, int $changed) {
        progressBar(boxScope, downloadData, $composer, $changed);
    }

    public static final void showThumbnail(x.k_2 boxScope, DownloadData downloadData, H.k_2 $composer, int $changed) {
        thumbnail(boxScope, downloadData, $composer, $changed);
    }

    public static final void showThumbnailWithStatus(DownloadData downloadData, H.k_2 $composer, int $changed) {
        thumbnailWithStatus(downloadData, $composer, $changed);
    }

    /**
     * Formats with English month names whatever the device locale is, producing a three-letter
     * month, a two-digit day, a comma and a four-digit year.
     */
    private static final String formatDate(LocalDateTime time) {
        String formatted = time.format(DateTimeFormatter.ofPattern("MMM dd, yyyy", Locale.ENGLISH));
        // Checks the formatted result through vc.Intrinsics.g with the label "format(...)" before
        // returning it.
        vc.Intrinsics.g(formatted, "format(...)");
        return formatted;
    }

    // Collapses the menu, then runs the delete callback
    private static final class DeleteMenuAction extends vc.Lambda implements uc.Function0 {
        /**
         * Both the callback and the menu flag are captured when the action is built. ItemPopupMenu
         * rebuilds the action when onDeleteClicked changes, so it never runs a stale callback.
         */
        final uc.Function0 onDelete;
        final H.W_2 expandedState;

        DeleteMenuAction(uc.Function0 onDelete, H.W_2 expandedState) {
            super(0);
            this.onDelete = onDelete;
            this.expandedState = expandedState;
        }

        /**
         * The menu is collapsed before onDelete runs, so the flag is already false even if the
         * callback throws or removes this item.
         */
        public final void click() {
            DownloadItemKt.setMenuExpanded(expandedState, false);
            onDelete.z();
        }

        @Override
        public Object z() {
            click();
            return ic.Unit.a;
        }
    }

    // Label of the delete entry, which differs while the item is still downloading
    private static final class DeleteMenuLabel extends vc.Lambda implements uc.Function3 {
        final DownloadStatus status;

        /**
         * Holds the status given at construction. A new label is built on every menu pass, so the
         * stored status matches the current one.
         */
        DeleteMenuLabel(DownloadStatus status) {
            super(3);
            this.status = status;
        }

        @Override
        public Object H(Object o, Object o1, Object o2) {
            content((V_2) o, (H.k_2) o1, ((Number) o2).intValue());
            return ic.Unit.a;
        }

        public final void content(V_2 $this$DropdownMenuItem, H.k_2 composer, int changed) {
            vc.Intrinsics.h($this$DropdownMenuItem, "$this$DropdownMenuItem");
            // The label uses the same skip rule as MenuContent: it is skipped only when bit 4 is
            // the only one of bits 0, 4 and 6 that is set, and composer.t() is true.
            if ((changed & 0x51) == 16 && composer.t()) {
                composer.C();
            } else {
                if (H.m_2.M()) {
                    H.m_2.X(43433757, changed, -1,
                            "com.example.app.android.offline.ui.ItemPopupMenu.<anonymous>.<anonymous>.<anonymous> (DownloadItem.kt:191)");
                }
                int labelId;
                // DOWNLOADING shows the cancel text and every other status shows the delete text.
                // Both labels trigger the same DeleteMenuAction, and therefore the same
                // onDeleteClicked.
                switch (status) {
                    case DOWNLOADING:
                        labelId = StringIds.cancelDownload;
                        break;
                    default:
                        labelId = StringIds.deleteDownload;
                        break;
                }
                // The label text uses the theme's content color and the 18 passed through
                // F0.t_2.c, and it leaves the other style arguments at the values chosen by the
                // 131058 flag argument.
                F.C0_2.b(p0.e_2.a(labelId, composer, 0), null, AppTheme.INSTANCE.getColors(composer, 6).getContent(), F0.t_2.c(18), null, null, null, 0L, null, null, 0L,
                        0, false, 0, 0, null, null, composer, 3072, 0, 131058);
                if (H.m_2.M()) {
                    H.m_2.W();
                }
            }
        }
    }

    // Collapses the menu, then runs the retry callback
    private static final class RetryMenuAction extends vc.Lambda implements uc.Function0 {
        /**
         * Built only when the status is FAILED. It is rebuilt whenever composer.P reports a new
         * onRetryClicked, so the captured callback is always the current one.
         */
        final uc.Function0 onRetry;
        final H.W_2 expandedState;

        RetryMenuAction(uc.Function0 onRetry, H.W_2 expandedState) {
            super(0);
            this.onRetry = onRetry;
            this.expandedState = expandedState;
        }

        /**
         * As with delete, the menu is collapsed first and then onRetry runs, so the menu is
         * already closed before any retry work begins.
         */
        public final void click() {
            DownloadItemKt.setMenuExpanded(expandedState, false);
            onRetry.z();
        }

        @Override
        public Object z() {
            click();
            return ic.Unit.a;
        }
    }
}
