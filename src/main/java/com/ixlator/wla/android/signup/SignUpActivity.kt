/*
 * Hosts a web-based sign-up checkout page and connects it to an MVI view model: the activity turns
 * user actions and page callbacks into SignUpIntent events and carries out the SignUpEffect values
 * it is given. onCreate sets up the web view, starts collecting state to drive the progress bar,
 * and sends Init with the PurchaseParameters from the launching intent. A ShowTierSelection effect
 * injects the checkout JavaScript and loads the page. It also registers TierSelectionBridge, so
 * that the page's plan changes and turbo renders come back as intents. LaunchPurchase goes out
 * through resultLauncher, and its result returns as PurchaseResultReceived. ParametersContract is
 * how other screens open this activity with its parameters.
 */
package com.ixlator.wla.android.signup

import webview.UrlTracker
import webview.WebViewBinding
import cookies.CookiesStore
import useragent.UserAgentProvider
import websettings.WebViewSettings
import databinding.ActivitySignUpBinding
import checkout.AnnualPlanModel
import checkout.MonthlyPlanModel
import checkout.RedirectIntentGenerator
import parameters.PurchaseParameters
import billingmodel.PurchaseRequest
import tiers.Tier
import tiers.Variant
import navigation.ExternalIntegrationParams
import config.Endpoints
import app.config.StringIds
import com.ixlator.wla.android.billing.PurchaseActivity
import com.ixlator.wla.android.common.webview.WebViewComponent
import com.ixlator.wla.android.common.webview.WebViewContract
import com.ixlator.wla.android.main.MainActivity
import com.ixlator.wla.android.signup.mvi.SignUpEffect
import com.ixlator.wla.android.signup.mvi.SignUpIntent
import com.ixlator.wla.android.signup.mvi.SignUpState
import com.ixlator.wla.android.signup.mvi.SignUpViewModel
import com.google.android.material.snackbar.Snackbar
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.webkit.JavascriptInterface
import android.widget.Toast
import androidx.activity.result.contract.ActivityResultContract
import androidx.activity.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import javax.inject.Inject
import kotlinx.coroutines.launch

/**
 * WebViewContract calls are forwarded to the instance built by WebViewComponent.create(), which is
 * evaluated once per activity instance, so each activity gets its own web view component.
 */
class SignUpActivity : SignUpActivityBase(), WebViewContract by WebViewComponent.create() {

    /**
     * Obtained lazily through viewModels(), so the same view model instance survives configuration
     * changes while the activity is recreated.
     */
    override val viewModel: SignUpViewModel by viewModels()

    private lateinit var binding: ActivitySignUpBinding

    @Inject
    lateinit var redirectIntentGenerator: RedirectIntentGenerator

    /**
     * Passed to initWebView as its webViewSettings argument; this activity uses it for nothing
     * else.
     */
    @Inject
    lateinit var firebaseTokenPublisher: WebViewSettings

    @Inject
    lateinit var cookiesStore: CookiesStore

    @Inject
    lateinit var userAgentProvider: UserAgentProvider

    /**
     * Only its isLoggedIn flow is used, handed to initWebView as isUserLoggedInFlow.
     */
    @Inject
    lateinit var isUserLoggedInUrlTracker: UrlTracker

    /**
     * Given to the web view as its defaultUrl; the checkout page itself is loaded later by the
     * ShowTierSelection effect.
     */
    private val blankUrl = "about:blank"

    /**
     * The back press becomes an intent and super is not called, so the activity does not finish on
     * its own here; closing is left to the view model, for example through the Close effect.
     */
    override fun onBackPressed() {
        viewModel.onEvent(SignUpIntent.BackPressed)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivitySignUpBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // onUrlRedirect expects a Boolean; processRedirect returns true when the URL was turned
        // into a view-model event.
        initWebView(
            activity = this,
            params = WebViewComponent.Params(savedInstanceState = savedInstanceState, defaultUrl = blankUrl),
            webViewSettings = firebaseTokenPublisher,
            cookiesStore = cookiesStore,
            userAgentProvider = userAgentProvider,
            onUrlRedirect = { url, cookies -> processRedirect(url, cookies) },
            binding = binding.content.run {
                WebViewBinding(
                    root = root,
                    webView = webView,
                    swipeRefreshLayout = swipeRefresh,
                    spinnerContainer = relativeLayout,
                    composeView = compose
                )
            },
            lifecycle = lifecycle,
            supportedVersionChecker = supportedVersionChecker,
            isUserLoggedInFlow = isUserLoggedInUrlTracker.isLoggedIn,
        )
        // repeatOnLifecycle cancels collection when the activity drops below STARTED and restarts
        // it on the next start, so handleState never touches views while the activity is stopped.
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.state.collect { handleState(it) }
            }
        }
        // Init is sent only when the "PARAMETERS" extra is present, which is the key written by
        // ParametersContract. Because the intent keeps its extras, Init is sent again on every
        // onCreate, including after recreation.
        intent.getParcelableExtra<PurchaseParameters>("PARAMETERS")?.let {
            viewModel.onEvent(SignUpIntent.Init(it))
        }
        setRefreshEnabled(false)
        // Alpha runs from 0 to 255, so 127 draws the progress bar's background at about half
        // opacity.
        binding.mainProgressBar.background.alpha = 127
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // The web view state is written into the same bundle that onCreate later passes to
        // initWebView as savedInstanceState.
        saveState(outState)
        super.onSaveInstanceState(outState)
    }

    /**
     * The generator returns an event or null. A non-null event is sent to the view model and the
     * method returns true; for null the method returns false. A URL the generator doesn't
     * recognise therefore yields false and sends nothing.
     */
    private fun processRedirect(url: String, cookies: String) = redirectIntentGenerator.generate(url, cookies)
        ?.also(viewModel::onEvent)?.let { true } ?: false

    override fun handleEffect(effect: SignUpEffect) {
        when (effect) {
            SignUpEffect.Close -> {
                finish()
            }
            is SignUpEffect.LaunchPurchase -> {
                // Starts PurchaseActivity through resultLauncher; the second PurchaseRequest
                // argument is always false from this screen.
                resultLauncher.launch(PurchaseRequest(effect.params.productId, false))
            }
            SignUpEffect.OpenMain -> {
                startActivity(
                    MainActivity.createIntent(
                        this,
                        ExternalIntegrationParams(
                            url = Endpoints.mainUrl,
                            isPremium = false
                        )
                    )
                )
            }
            is SignUpEffect.ShowCheckout -> {
                // Only the generated updateCheckout call is evaluated, so it relies on
                // checkoutScript's functions already being defined in the page by an earlier
                // ShowTierSelection.
                evaluateJavascript(buildCheckoutScript(this, effect.tier, effect.variant))
            }
            is SignUpEffect.ShowError -> {
                showError(effect.message)
            }
            is SignUpEffect.ShowSnackbar -> {
                Snackbar.make(binding.root, effect.message, Snackbar.LENGTH_LONG).show()
            }
            is SignUpEffect.ShowTierSelection -> {
                // List order matters: checkoutScript defines updateCheckout and its helpers, and
                // the generated call that follows it uses them.
                injectScripts(listOf(checkoutScript, buildCheckoutScript(this, effect.tier, effect.variant)))
                loadUrl(effect.url)
                // The name "TierSelection" must match window.TierSelection in checkoutScript,
                // through which the page calls handleVariantChanged and handleTurboRendered.
                addJavascriptInterface(
                    TierSelectionBridge(
                        variantChangedCallback = { period ->
                            viewModel.onEvent(SignUpIntent.PeriodSelected(period.asVariant()))
                        },
                        turboRenderedCallback = {
                            viewModel.onEvent(SignUpIntent.TurboRendered)
                        }
                    ),
                    "TierSelection"
                )
            }
        }
    }

    /**
     * Registered in a property initializer, during construction, before the activity is started.
     * Null results are dropped, and each non-null result is forwarded as PurchaseResultReceived.
     */
    private val resultLauncher = registerForActivityResult(PurchaseActivity.Contracts.ParametersContract()) {
        it?.let { result -> viewModel.onEvent(SignUpIntent.PurchaseResultReceived(result)) }
    }

    /**
     * Error and Content both hide the progress bar and Loading shows it; Error also shows a toast,
     * but only when it carries a non-null error.
     */
    private fun handleState(state: SignUpState) {
        when (state) {
            is SignUpState.Error -> {
                binding.mainProgressBar.visibility = View.GONE
                state.error?.let { Toast.makeText(this, it.message, Toast.LENGTH_SHORT).show() }
            }
            SignUpState.Loading -> {
                binding.mainProgressBar.visibility = View.VISIBLE
            }
            SignUpState.Content -> binding.mainProgressBar.visibility = View.GONE
        }
    }

    companion object Contracts {

        // Period keys exchanged with the checkout page script.
        sealed class Period(val value: String) {
            object Monthly : Period(value = "monthly")
            object Annual : Period(value = "annual")
        }

        /**
         * Maps the script's period key to an interval: "annual" gives Yearly, "monthly" gives
         * Monthly, and any other string also falls back to Monthly.
         */
        private fun String.asVariant() = when (this) {
            Period.Monthly.value -> Variant.Interval.Monthly
            Period.Annual.value -> Variant.Interval.Yearly
            else -> Variant.Interval.Monthly
        }

        /**
         * A discounted variant uses the discount string formatted with its percent:
         * discountPercent 20 gives stringSubmitDiscount with "20". Without a discount it uses
         * stringSubmitPrice with the variant's own priceText property.
         */
        private fun Variant.priceText(context: Context) =
            discountPercent?.let { percent ->
                context.getString(StringIds.stringSubmitDiscount, percent.toString())
                    ?: context.getString(StringIds.stringSubmitPrice, priceText)
            } ?: context.getString(StringIds.stringSubmitPrice, priceText)

        /**
         * Trial text is produced only for variants that have a discountPercent; every other
         * variant gets an empty string, which updateTrialInfo then writes as empty text.
         */
        private fun Variant.trialText(context: Context) =
            discountPercent?.let { context.getString(StringIds.stringTrialInfo, priceText) }.orEmpty()

        /**
         * Reverse of asVariant: Annual gives "annual" and Monthly gives "monthly", the values that
         * updateCheckout compares selectedPeriod against.
         */
        private fun Variant.periodKey() = when (this) {
            is Variant.Annual -> Period.Annual
            is Variant.Monthly -> Period.Monthly
        }.value

        // Wraps a value as a single-quoted JavaScript string literal.
        private fun String.toJsLiteral() =
            "'" + replace("\\", "\\\\").replace("'", "\\'").replace("\n", "\\n") + "'"

        /**
         * Builds one JavaScript call from the tier's variants; when a type occurs more than once,
         * the last variant of that type wins. The tier must contain a Monthly variant, or reading
         * monthlyJsModel throws because it was never initialised. With an annual variant the
         * result is updateCheckout(...) with nine quoted arguments; otherwise it is
         * updateCheckoutForMonthlyPlans(submit, trial).
         */
        fun buildCheckoutScript(context: Context, tier: Tier, variant: Variant): String {
            lateinit var monthlyJsModel: MonthlyPlanModel
            var annualJsModel: AnnualPlanModel? = null
            tier.variants.map {
                when (it) {
                    is Variant.Monthly -> {
                        monthlyJsModel = MonthlyPlanModel(
                            priceText = context.getString(StringIds.stringPrice, it.label),
                            submitText = it.priceText(context),
                            trialInfoText = it.trialText(context),
                        )
                    }
                    is Variant.Annual -> {
                        annualJsModel = AnnualPlanModel(
                            priceText = context.getString(StringIds.stringPrice, it.perMonth),
                            perMonthText = context.getString(StringIds.stringBilled, it.label),
                            discountText = context.getString(StringIds.stringDiscountBadge, it.savingsText),
                            submitText = it.priceText(context),
                            trialInfoText = it.trialText(context),
                        )
                    }
                }
            }
            // The local copy lets the compiler smart-cast, because annualJsModel is a var that is
            // assigned inside the lambda.
            val annual = annualJsModel
            if (annual != null) {
                // The selected variant decides the last argument, so for an Annual variant the
                // call ends with 'annual' and the page pre-selects the yearly card.
                val period = variant.periodKey()
                // Arguments are positional and must stay in the same order as updateCheckout's
                // parameters in checkoutScript, or texts end up in the wrong elements.
                return "updateCheckout(" + arrayOf(
                    monthlyJsModel.priceText,
                    annual.priceText,
                    annual.perMonthText,
                    annual.discountText,
                    monthlyJsModel.submitText,
                    annual.submitText,
                    monthlyJsModel.trialInfoText,
                    annual.trialInfoText,
                    period
                ).joinToString(", ") { it.toJsLiteral() } + ")"
            }
            return "updateCheckoutForMonthlyPlans(${monthlyJsModel.submitText.toJsLiteral()}," +
                "${monthlyJsModel.trialInfoText.toJsLiteral()})"
        }

        /**
         * The getter rebuilds the string on each access, interpolating the Period values;
         * ${'$'}{variant} produces a literal ${variant} for the JavaScript template string.
         * updateCheckout stores its texts in page globals, fills the plan cards, shows the badge
         * only for non-empty discount text, and clicks the selected card. The change listeners
         * then use those globals, and they attach only to plan inputs present when the script
         * runs. updateTrialInfo inserts the info div after the form footer if it is missing.
         */
        val checkoutScript: String
            get() = """
            document.addEventListener('turbo:render', (event) => {
                  window.TierSelection.handleTurboRendered();
            })

            function updateCheckoutForMonthlyPlans(monthlyPlanSubmitText, trialInfoText) {
                removeSubscriptionTypesSection()
                updateCheckoutJoinNowButton(monthlyPlanSubmitText)
                updateTrialInfo(trialInfoText)
            }
            
            function removeSubscriptionTypesSection() {
                const subscriptionTypesSection = document.querySelector("div[class='checkout__subscription_types']");

                if (subscriptionTypesSection) {
                    subscriptionTypesSection.remove();
                }
            }
            
            document.querySelectorAll("input[name='plan']").forEach((input) => {
                input.addEventListener('change', updateCheckoutSubmitButton);
            });
            
            var checkoutMonthlyPrice = null
            var checkoutAnnualPricePrice = null
            var checkoutMonthlyPlanSubmitText = null
            var checkoutAnnualPlanSubmitText = null
            var checkoutMonthlyTrialInfoText = null
            var checkoutAnnualTrialInfoText = null
            
            function updateCheckout(monthlyPlanPriceText,
                                    annualPlanPriceText,
                                    annualPlanPerMonthPriceText,
                                    annualPercentDiscountText,
                                    monthlyPlanSubmitText,
                                    annualPlanSubmitText,
                                    monthlyTrialInfoText,
                                    annualTrialInfoText,
                                    selectedPeriod) {
                checkoutMonthlyPrice = monthlyPlanPriceText
                checkoutAnnualPricePrice = annualPlanPriceText
                checkoutMonthlyPlanSubmitText = monthlyPlanSubmitText
                checkoutAnnualPlanSubmitText = annualPlanSubmitText
                checkoutMonthlyTrialInfoText = monthlyTrialInfoText
                checkoutAnnualTrialInfoText = annualTrialInfoText
            
                const monthly = document.querySelector("label[for='monthly_variant'] span[class='plan-cards__card-price']")
            
                if (monthly) {
                    monthly.textContent = monthlyPlanPriceText
                }
            
                const yearlyPerMonth = document.querySelector("label[for='yearly_variant'] span[class='plan-cards__card-price']")
            
                if (yearlyPerMonth) {
                    yearlyPerMonth.textContent = annualPlanPerMonthPriceText
                }
            
                const yearly = document.querySelector("label[for='yearly_variant'] span[class='plan-cards__card-period']")
            
                if (yearly) {
                    yearly.textContent = annualPlanPriceText
                }
            
                const yearlyDiscountBadge = document.querySelector("label[for='yearly_variant'] div[class*='plan-cards__card-badge']")
            
                if (yearlyDiscountBadge && !!annualPercentDiscountText) {
                    yearlyDiscountBadge.textContent = annualPercentDiscountText
                    yearlyDiscountBadge.style.display = 'block'
                }
            
                if (selectedPeriod) {
                    const variant = selectedPeriod == "${Period.Annual.value}" ? "yearly_variant" : "monthly_variant"
                    document.querySelector(`label[for='${'$'}{variant}'] span[class='plan-cards__card-price']`).parentElement.click()
            
                    if (variant == "yearly_variant") {
                        updateCheckoutJoinNowButton(checkoutAnnualPlanSubmitText)
                        updateTrialInfo(checkoutAnnualTrialInfoText)
                    } else {
                        updateCheckoutJoinNowButton(checkoutMonthlyPlanSubmitText)
                        updateTrialInfo(checkoutMonthlyTrialInfoText)
                    }
                }
            }
            
            function updateCheckoutSubmitButton(event) {
                if (event.target.id == "yearly_variant") {
                    window.TierSelection.handleVariantChanged("${Period.Annual.value}");
                    updateCheckoutJoinNowButton(checkoutAnnualPlanSubmitText)
                    updateTrialInfo(checkoutAnnualTrialInfoText)
                } else {
                    window.TierSelection.handleVariantChanged("${Period.Monthly.value}");
                    updateCheckoutJoinNowButton(checkoutMonthlyPlanSubmitText)
                    updateTrialInfo(checkoutMonthlyTrialInfoText)
                }
            }
            
            function updateCheckoutJoinNowButton(text) {
                const submitButton = document.querySelector("button[type='submit']");
            
                if (submitButton) {
                    submitButton.textContent = text
                }
            }
            
            function updateTrialInfo(text){
                var freeTrial  = document.querySelector( 'div[class=mobile-layout__info]')
            
                if (!freeTrial){
                     document.querySelector('.mobile-layout__form-footer').insertAdjacentHTML('afterend', `<div class="mobile-layout__info"></div>`)
                     freeTrial = document.querySelector( 'div[class=mobile-layout__info]')
                }
                
                if (freeTrial) {
                    freeTrial.textContent = text
                }
            }
            """

        /**
         * Opens SignUpActivity with the parameters under the "PARAMETERS" key that onCreate reads.
         * The result is Unit whatever the result code, so callers learn only that the screen
         * closed.
         */
        class ParametersContract : ActivityResultContract<PurchaseParameters, Unit>() {

            override fun createIntent(context: Context, input: PurchaseParameters) =
                Intent(context, SignUpActivity::class.java).putExtra("PARAMETERS", input)

            override fun parseResult(resultCode: Int, intent: Intent?) = Unit

        }
    }

    class TierSelectionBridge(
        private val variantChangedCallback: (String) -> Unit,
        private val turboRenderedCallback: () -> Unit,
    ) {

        @JavascriptInterface
        fun handleVariantChanged(type: String) {
            // type is the period key sent by updateCheckoutSubmitButton, "annual" or "monthly";
            // asVariant handles any other value.
            variantChangedCallback(type)
        }

        @JavascriptInterface
        fun handleTurboRendered() {
            // Fired by the page's turbo:render listener, which is set up in checkoutScript.
            turboRenderedCallback()
        }
    }
}
