/*
 * Renders the other-downloads section: a headline above a horizontally scrolling row of download
 * cards, or nothing when the list is empty. OtherDownloadsScreen gets its view model from the
 * argument, or from LocalViewModelStoreOwner when bit 1 of i2 is set. It collects the downloads
 * flow as state and builds a column node holding the title and a LazyRow. The row's item lambda,
 * ItemContentSlot, calls renderDownloadItem for each entry, which lays out a clickable card with
 * thumbnail, title and formatted date. Each composable registers an update scope that calls itself
 * again with the same arguments.
 */
package app.offline.ui;

import unit.Density;
import unit.Dp;
import unit.LayoutDirection;

import runtime.Applier;
import runtime.ChangedFlags;
import runtime.Composables;
import runtime.Composer;
import runtime.ComposerKt;
import runtime.ScopeUpdateScope;
import runtime.SkippableUpdater;
import runtime.State;
import runtime.StateKt;
import runtime.Updater;

import ui.Alignment;
import ui.Modifier;

import graphics.Color;

import androidx.compose.ui.platform.CompositionLocalsKt;
import androidx.compose.ui.platform.ViewConfiguration;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStoreOwner;

import app.image.StringResources;
import app.config.StringIds;
import app.theme.AppTheme;

import java.time.ZonedDateTime;
import java.util.List;

import measure.ContentScale;
import measure.LayoutKt;
import measure.MeasurePolicy;

import node.ComposeUiNode;

import ui.common.AsyncImageKt;
import ui.common.PostDateFormatKt;
import ui.common.StyledTextKt;

import functions.Function0;
import functions.Function1;
import functions.Function2;
import functions.Function3;

import jvm.Intrinsics;

import layout.Arrangement;
import layout.ColumnScopeInstance;
import layout.PaddingKt;
import layout.PaddingValues;
import layout.ColumnKt;
import layout.SizeKt;
import layout.SpacerKt;

import lazy.LazyDslKt;
import lazy.LazyListScope;

import core.Unit;

import shape.ShapesKt;

import text.TextOverflow;

import internal.ComposableLambdaKt;

import draw.ClipKt;

import foundation.BackgroundKt;
import foundation.ClickableKt;

import viewmodel.LocalViewModelStoreOwner;
import viewmodel.ViewModelKt;
import factory.CreationExtrasKt;

import app.offline.data.DownloadData;

public abstract class OtherDownloads {

    /**
     * i carries the caller's changed flags and i2 a default mask. Bit 1 of i2 replaces viewModel
     * with a looked-up instance. Bit 2 marks onDownloadClick as settled without comparing it.
     */
    public static final void OtherDownloadsScreen(OtherDownloadsViewModel viewModel, final Function1 onDownloadClick, Composer composer, final int i, final int i2) {
        int i3 = i;

        // viewModel is not checked here because, with bit 1 of i2 set, it is replaced below.
        Intrinsics.checkNotNullParameter(onDownloadClick, "onDownloadClick");
        Composer composerStartRestartGroup = composer.startRestartGroup(-99200393);
        final int i4 = i2 & 1;
        if (i4 != 0) {
            // A defaulted view model sets 2 in its flag bits.
            i3 = i | 2;
        }
        if ((i2 & 2) != 0) {
            // Bit 2 of i2 adds 48. Otherwise, if the caller left bits 112 empty, the flags get 32
            // for a changed callback instance and 16 for the same one.
            i3 |= 48;
        } else if ((i & 112) == 0) {
            i3 |= composerStartRestartGroup.changedInstance(onDownloadClick) ? 32 : 16;
        }
        // Only a call with a defaulted view model can skip. For example, i = 0 and i2 = 1 give i3
        // = 2 | 16 = 18, and 18 & 91 = 18, so the whole body is skipped when the composer is
        // skipping.
        if (i4 == 1 && (i3 & 91) == 18 && composerStartRestartGroup.getSkipping()) {
            composerStartRestartGroup.skipToGroupEnd();
        } else {
            // startDefaults and endDefaults bracket the default-value step so the composer can
            // tell whether those defaults are still valid.
            composerStartRestartGroup.startDefaults();
            // When bit 1 of i is set (as the update scopes below pass it) and defaults are still
            // valid, the lookup is not repeated and the viewModel argument is kept.
            if ((i & 1) != 0 && !composerStartRestartGroup.getDefaultsInvalid()) {
                composerStartRestartGroup.skipToGroupEnd();
                if (i4 != 0) {
                    i3 &= -15;
                }
            } else if (i4 != 0) {
                composerStartRestartGroup.startReplaceGroup(-550968255);
                ViewModelStoreOwner viewModelStoreOwnerCurrent = LocalViewModelStoreOwner.INSTANCE.getCurrent(composerStartRestartGroup, 8);
                // Without a store owner the view model cannot be resolved, so this throws
                // IllegalStateException.
                if (viewModelStoreOwnerCurrent == null) {
                    throw new IllegalStateException("No ViewModelStoreOwner was provided via LocalViewModelStoreOwner".toString());
                }
                ViewModelProvider.Factory factory = CreationExtrasKt.defaultCreationExtras(viewModelStoreOwnerCurrent, composerStartRestartGroup, 8);
                composerStartRestartGroup.startReplaceGroup(564614654);
                // Resolves OtherDownloadsViewModel through the owner and the default creation
                // extras.
                ViewModel viewModel2 = ViewModelKt.viewModel(OtherDownloadsViewModel.class, viewModelStoreOwnerCurrent, null, factory, composerStartRestartGroup, 4168, 0);
                composerStartRestartGroup.endReplaceGroup();
                // These two calls close the inner lookup group first, then the outer one,
                // mirroring the order they were opened.
                composerStartRestartGroup.endReplaceGroup();
                viewModel = (OtherDownloadsViewModel) viewModel2;
                // Clears the bits of mask 14 (-15 is ~14) once the default has been applied.
                i3 &= -15;
            }
            composerStartRestartGroup.endDefaults();
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(-99200393, i3, -1, "com.ixlator.wla.android.offline.ui.OtherDownloads (OtherDownloads.kt:39)");
            }
            Composer composer2 = composerStartRestartGroup;
            // collectAsState subscribes to the downloads flow, and each new emission recomposes
            // this function with the latest list.
            final State downloads = StateKt.collectAsState(viewModel.getDownloadsFlow(), null, composer2, 8, 1);
            // An empty list draws nothing. Tracing ends, an update scope is registered so a later
            // emission can recompose, and the method returns before any node is created.
            if (getDownloads(downloads).isEmpty()) {
                if (ComposerKt.isTraceInProgress()) {
                    ComposerKt.traceEventEnd();
                }
                ScopeUpdateScope emptyUpdateScope = composer2.getUpdateScope();
                if (emptyUpdateScope != null) {
                    // Captures the view model actually in use, so a restart reuses it rather than
                    // the original argument.
                    final OtherDownloadsViewModel viewModelCopy = viewModel;
                    emptyUpdateScope.updateScope(new Function2() {
                        @Override
                        public Object invoke(Object composer3, Object num) {
                            renderUpdateBlock((Composer) composer3, ((Number) num).intValue());
                            return Unit.INSTANCE;
                        }

                        public final void renderUpdateBlock(Composer composer3, int i6) {
                            // Passing i | 1 sets bit 1, which makes the defaults step keep
                            // viewModelCopy instead of looking it up again.
                            OtherDownloads.OtherDownloadsScreen(viewModelCopy, onDownloadClick, composer3, ChangedFlags.updateChangedFlags(i | 1), i2);
                        }
                    });
                }
                return;
            }
            // The title and the list are stacked by a column measure policy, from the top.
            composer2.startReplaceGroup(-483455358);
            Modifier.Companion companion = Modifier.Companion;
            Arrangement arrangement = Arrangement.INSTANCE;
            // The column places children from the top, aligned to the start edge.
            MeasurePolicy measurePolicyColumnMeasurePolicy = ColumnKt.columnMeasurePolicy(arrangement.getTop(), Alignment.Companion.getStart(), composer2, 0);
            composer2.startReplaceGroup(-1323940314);
            // Density, layout direction and view configuration are read from composition locals
            // and written into the node below, so layout uses the current values.
            Density density = (Density) composer2.consume(CompositionLocalsKt.getLocalDensity());
            LayoutDirection layoutDirection = (LayoutDirection) composer2.consume(CompositionLocalsKt.getLocalLayoutDirection());
            ViewConfiguration viewConfiguration = (ViewConfiguration) composer2.consume(CompositionLocalsKt.getLocalViewConfiguration());
            ComposeUiNode.Companion companion2 = ComposeUiNode.Companion;
            Function0 constructor = companion2.getConstructor();
            Function3 materializerOf = LayoutKt.materializerOf(companion);
            // Emitting a node needs an Applier. Otherwise Composables.invalidApplier is called.
            if (!(composer2.getApplier() instanceof Applier)) {
                Composables.invalidApplier();
            }
            composer2.startReusableNode();
            // A new layout node is created only while inserting (first composition). Later
            // compositions reuse the existing node.
            if (composer2.getInserting()) {
                composer2.createNode(constructor);
            } else {
                composer2.useNode();
            }
            // Reusing is turned off while the node's properties are set and turned back on
            // afterwards.
            composer2.disableReusing();
            Composer composerUpdater = Updater.constructorImpl(composer2);
            Updater.setImpl(composerUpdater, measurePolicyColumnMeasurePolicy, companion2.getSetMeasurePolicy());
            Updater.setImpl(composerUpdater, density, companion2.getSetDensity());
            Updater.setImpl(composerUpdater, layoutDirection, companion2.getSetLayoutDirection());
            Updater.setImpl(composerUpdater, viewConfiguration, companion2.getSetViewConfiguration());
            composer2.enableReusing();
            // The modifier is materialized onto the node before any child is emitted into it.
            materializerOf.invoke(SkippableUpdater.boxImpl(SkippableUpdater.constructorImpl(composer2)), composer2, 0);
            composer2.startReplaceGroup(2058660585);
            ColumnScopeInstance columnScopeInstance = ColumnScopeInstance.INSTANCE;
            // 20 dp serves both as the title padding and as the row's content padding.
            float f1 = 20;
            Modifier modifierPadding = PaddingKt.padding$default(companion, Dp.constructorImpl(f1), 0.0f, 2, null);
            String title = StringResources.stringResource(StringIds.otherDownloadsTitle, composer2, 0);
            AppTheme appTheme = AppTheme.INSTANCE;
            // The title uses the theme's text color and headline typography, resolved through the
            // composer.
            StyledTextKt.StyledText(modifierPadding, title, appTheme.getColors(composer2, 6).getText(), appTheme.getTypography(composer2, 6).getHeadline(), 0, null, null, 0, 0, composer2, 6, 496);
            // The row fills the available width and is painted with the theme's background color.
            Modifier modifierBackground = BackgroundKt.background$default(SizeKt.fillMaxWidth$default(companion, 0.0f, 1, null), appTheme.getColors(composer2, 6).getBackground(), null, 2, null);
            PaddingValues contentPadding = PaddingKt.PaddingValues(Dp.constructorImpl(f1));
            // spacedBy(16) leaves 16 dp between neighbouring cards.
            Arrangement.HorizontalOrVertical spacing = arrangement.spacedBy(Dp.constructorImpl(16));
            composer2.startReplaceGroup(-2058963711);
            // The row content is rebuilt when the downloads state changed or when the callback was
            // flagged as changed (bits 112 equal 32). Either condition is enough.
            boolean z = composer2.changed(downloads) | (i3 & 112) == 32;
            Object objRememberedValue = composer2.rememberedValue();
            // If nothing is remembered yet, a lambda is also built. It is then stored for the next
            // composition.
            if (z || objRememberedValue == Composer.Companion.getEmpty()) {
                objRememberedValue = new Function1() {
                    @Override
                    public Object invoke(Object obj) {
                        renderLazyRowContent((LazyListScope) obj);
                        return Unit.INSTANCE;
                    }

                    public final void renderLazyRowContent(LazyListScope LazyRow) {
                        Intrinsics.checkNotNullParameter(LazyRow, "$this$LazyRow");
                        // The current list is read each time the row content runs, so the item
                        // count and the item lookups use the same list instance.
                        List list3 = getDownloads(downloads);
                        Function1 onDownloadClick2 = onDownloadClick;
                        ItemKeyFunction itemKeyFunction = ItemKeyFunction.INSTANCE;
                        // Registers one item per download with a null key. Content types come from
                        // ItemContentTypeFunction, and the content is ItemContentSlot, wrapped as
                        // a tracked composable lambda under key -632812321.
                        LazyRow.items(list3.size(), null, new ItemContentTypeFunction(itemKeyFunction, list3), ComposableLambdaKt.composableLambdaInstance(
                                -632812321, true, new ItemContentSlot(list3, onDownloadClick2)));
                    }
                };
                composer2.updateRememberedValue(objRememberedValue);
            }
            Function1 lazyRowContent = (Function1) objRememberedValue;
            composer2.endReplaceGroup();
            // LazyRow receives the background modifier, the 20 dp content padding, the 16 dp
            // spacing and the remembered content.
            LazyDslKt.LazyRow(modifierBackground, null, contentPadding, false, spacing, null, null, false, lazyRowContent, composer2, 24960, 234);
            // The groups and the node are closed in reverse order of opening: inner replace group,
            // node, then the two outer groups.
            composer2.endReplaceGroup();
            composer2.endNode();
            composer2.endReplaceGroup();
            composer2.endReplaceGroup();

            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        }
        // This registration runs after both the drawing path and the skip path, so the screen can
        // restart with the same view model and callback.
        ScopeUpdateScope updateScope = composerStartRestartGroup.getUpdateScope();
        if (updateScope != null) {
            final OtherDownloadsViewModel viewModelCopy = viewModel;
            updateScope.updateScope(new Function2() {
                @Override
                public Object invoke(Object composer3, Object num) {
                    renderUpdateBlock((Composer) composer3, ((Number) num).intValue());
                    return Unit.INSTANCE;
                }

                public final void renderUpdateBlock(Composer composer3, int i6) {
                    OtherDownloads.OtherDownloadsScreen(viewModelCopy, onDownloadClick, composer3, ChangedFlags.updateChangedFlags(i | 1), i2);
                }
            });
        }
    }

    /**
     * Casts the state's current value to a raw List.
     */
    private static final List getDownloads(State state) {
        return (List) state.getValue();
    }

    /**
     * Public entry point used by ItemContentSlot. It forwards unchanged to the private row
     * composable.
     */
    public static final void renderDownloadItem(DownloadData downloadData, Function0 onDownloadClick, Composer composer, int i) {
        DownloadItemRow(downloadData, onDownloadClick, composer, i);
    }

    private static final void DownloadItemRow(final DownloadData downloadData, final Function0 onDownloadClick, Composer composer, final int i) {
        // The restart group key matches the key passed to traceEventStart just below.
        Composer composerStartRestartGroup = composer.startRestartGroup(-367274147);
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(-367274147, i, -1, "com.ixlator.wla.android.offline.ui.DownloadItem (OtherDownloads.kt:72)");
        }
        Modifier.Companion companion = Modifier.Companion;
        // 296 dp is both the card width and the thumbnail width, so the image spans the whole
        // card.
        float f1 = 296;
        Modifier modifierWidth = SizeKt.width(companion, Dp.constructorImpl(f1));
        composerStartRestartGroup.startReplaceGroup(1798058459);
        // The click wrapper is rebuilt when the callback is flagged as changed. For example, i = 8
        // gives (0 ^ 48) = 48 > 32, so composer.changed decides; i = 32 gives (32 & 48) == 32 and
        // always rebuilds.
        boolean z = ((i & 112) ^ 48) > 32 && composerStartRestartGroup.changed(onDownloadClick) || (i & 48) == 32;
        Object objRememberedValue = composerStartRestartGroup.rememberedValue();
        if (z || objRememberedValue == Composer.Companion.getEmpty()) {
            // The wrapper forwards to the current onDownloadClick, so the remembered instance
            // stays usable while the callback is the same.
            objRememberedValue = new Function0() {
                @Override
                public Object invoke() {
                    performClick();
                    return Unit.INSTANCE;
                }

                public final void performClick() {
                    onDownloadClick.invoke();
                }
            };
            composerStartRestartGroup.updateRememberedValue(objRememberedValue);
        }
        Function0 function0 = (Function0) objRememberedValue;
        composerStartRestartGroup.endReplaceGroup();
        // The whole column, thumbnail and texts together, responds to a click through the
        // remembered wrapper.
        Modifier modifierCombinedClickable$default = ClickableKt.combinedClickable$default(modifierWidth, false, null, null, function0, 7, null);
        composerStartRestartGroup.startReplaceGroup(-483455358);
        Arrangement arrangement = Arrangement.INSTANCE;
        MeasurePolicy measurePolicyColumnMeasurePolicy = ColumnKt.columnMeasurePolicy(arrangement.getTop(), Alignment.Companion.getStart(), composerStartRestartGroup, 0);
        composerStartRestartGroup.startReplaceGroup(-1323940314);
        Density density = (Density) composerStartRestartGroup.consume(CompositionLocalsKt.getLocalDensity());
        LayoutDirection layoutDirection = (LayoutDirection) composerStartRestartGroup.consume(CompositionLocalsKt.getLocalLayoutDirection());
        ViewConfiguration viewConfiguration = (ViewConfiguration) composerStartRestartGroup.consume(CompositionLocalsKt.getLocalViewConfiguration());
        ComposeUiNode.Companion companion2 = ComposeUiNode.Companion;
        Function0 constructor = companion2.getConstructor();
        Function3 materializerOf = LayoutKt.materializerOf(modifierCombinedClickable$default);
        if (!(composerStartRestartGroup.getApplier() instanceof Applier)) {
            Composables.invalidApplier();
        }
        composerStartRestartGroup.startReusableNode();
        if (composerStartRestartGroup.getInserting()) {
            composerStartRestartGroup.createNode(constructor);
        } else {
            composerStartRestartGroup.useNode();
        }
        composerStartRestartGroup.disableReusing();
        Composer composerUpdater = Updater.constructorImpl(composerStartRestartGroup);
        Updater.setImpl(composerUpdater, measurePolicyColumnMeasurePolicy, companion2.getSetMeasurePolicy());
        Updater.setImpl(composerUpdater, density, companion2.getSetDensity());
        Updater.setImpl(composerUpdater, layoutDirection, companion2.getSetLayoutDirection());
        Updater.setImpl(composerUpdater, viewConfiguration, companion2.getSetViewConfiguration());
        composerStartRestartGroup.enableReusing();
        materializerOf.invoke(SkippableUpdater.boxImpl(SkippableUpdater.constructorImpl(composerStartRestartGroup)), composerStartRestartGroup, 0);
        composerStartRestartGroup.startReplaceGroup(2058660585);
        ColumnScopeInstance columnScopeInstance = ColumnScopeInstance.INSTANCE;
        // The thumbnail is 296 × 166 dp, clipped to 4 dp rounded corners and cropped to fill. The
        // OtherDownloadsComposables lambda is handed to AsyncImage as its scoped content.
        AsyncImageKt.AsyncImage(SizeKt.size(ClipKt.clip(companion, ShapesKt.RoundedCornerShape(Dp.constructorImpl(4))), Dp.constructorImpl(f1), Dp.constructorImpl(166)), null, downloadData.getThumbnailUrl(), null,
                ContentScale.Companion.getCrop(), null, OtherDownloadsComposables.INSTANCE.getOtherDownloadsLambda(), composerStartRestartGroup, 1597440, 42);
        // Leaves an 8 dp vertical gap between the thumbnail and the title.
        SpacerKt.Spacer(SizeKt.height(companion, Dp.constructorImpl(8)), composerStartRestartGroup, 6);
        String title = downloadData.getTitle();
        AppTheme appTheme = AppTheme.INSTANCE;
        // The title is drawn in the theme's text color with title typography, using ellipsis
        // overflow inside the fixed card width.
        StyledTextKt.StyledText(null, title, appTheme.getColors(composerStartRestartGroup, 6).getText(), appTheme.getTypography(composerStartRestartGroup, 6).getTitle(), 0, null, null, 2, TextOverflow.Companion.getEllipsis(), composerStartRestartGroup, 113246208, 113);
        ZonedDateTime createdAt = downloadData.getCreatedAt();
        // A missing creation time skips formatting and leaves the string null.
        String strFormatPostCreationDate = createdAt == null ? null : PostDateFormatKt.formatPostCreationDate(createdAt, composerStartRestartGroup, 8);
        // A null date becomes an empty string. The date is drawn in the text color at alpha 0.6
        // with subtitle typography.
        StyledTextKt.StyledText(companion, strFormatPostCreationDate == null ? "" : strFormatPostCreationDate, Color.copy$default(appTheme.getColors(composerStartRestartGroup, 6).getText(), 0.6f, 0.0f, 0.0f, 0.0f, 14, null), appTheme.getTypography(composerStartRestartGroup, 6).getSubtitle(),
                0, null, null, 0, 0, composerStartRestartGroup, 6, 496);
        // These calls close the content group, the node and the two outer groups, in that order.
        composerStartRestartGroup.endReplaceGroup();
        composerStartRestartGroup.endNode();
        composerStartRestartGroup.endReplaceGroup();
        composerStartRestartGroup.endReplaceGroup();
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
        }
        // The registered scope reruns the card with the same download and callback.
        ScopeUpdateScope updateScope = composerStartRestartGroup.getUpdateScope();
        if (updateScope != null) {
            updateScope.updateScope(new Function2() {
                @Override
                public Object invoke(Object composer2, Object num) {
                    renderUpdateBlock((Composer) composer2, ((Number) num).intValue());
                    return Unit.INSTANCE;
                }

                public final void renderUpdateBlock(Composer composer2, int i2) {
                    // i | 1 passes through updateChangedFlags on restart, and the captured
                    // arguments are reused.
                    OtherDownloads.renderDownloadItem(downloadData, onDownloadClick, composer2, ChangedFlags.updateChangedFlags(i | 1));
                }
            });
        }
    }
}
