/*
 * Maps string resources to public static int fields that other code reaches by field name. The
 * fields form three groups: checkout texts and download texts bound through the generated R class,
 * and between them a long block of raw integer ids with hex-style names. The R-bound fields take
 * their numbers from the build's resource table, while the raw ones hold fixed numbers. None of
 * the fields are final, so each read returns the value stored at that moment, not a constant
 * inlined at compile time.
 */
package app.config;

import app.R;

/**
 * Abstract with only static fields, so it cannot be instantiated directly. Each R-bound field
 * copies its int when the class initializes, so reassigning a field later changes what readers get
 * but not the resource itself.
 */
public abstract class StringIds {
    // Read by name by the sign-up screen's checkout texts.
    public static int stringSubmitDiscount = R.string.checkout_submit_discount;
    public static int stringSubmitPrice = R.string.checkout_submit_price;
    public static int stringTrialInfo = R.string.checkout_trial_info;
    public static int stringPrice = R.string.checkout_price;
    public static int stringBilled = R.string.checkout_billed;
    public static int stringDiscountBadge = R.string.checkout_discount_badge;

    /**
     * The raw entries are listed in an interleaved, unsorted order. Field order has no effect on
     * any value, so a new id can go anywhere in this block.
     */
    public static int string7f1100ab = 2131820715;
    public static int string7f11019a = 2131820954;
    public static int string7f1100ad = 2131820717;
    public static int string7f11019b = 2131820955;
    public static int string7f1100b1 = 2131820721;
    public static int string7f11019c = 2131820956;
    public static int string7f1100b2 = 2131820722;
    public static int string7f11019d = 2131820957;
    public static int string7f1100b8 = 2131820728;
    public static int string7f11019e = 2131820958;
    public static int string7f1100b9 = 2131820729;
    public static int string7f11019f = 2131820959;
    public static int string7f1100ba = 2131820730;
    public static int string7f1101a0 = 2131820960;
    public static int string7f1100d8 = 2131820760;
    public static int string7f1101a1 = 2131820961;
    public static int string7f1100d9 = 2131820761;
    public static int string7f1101a3 = 2131820963;
    public static int string7f1100e4 = 2131820772;
    public static int string7f1101a4 = 2131820964;
    public static int string7f110113 = 2131820819;
    public static int string7f1101a5 = 2131820965;
    public static int string7f110114 = 2131820820;
    public static int string7f1101a7 = 2131820967;
    public static int string7f110115 = 2131820821;
    public static int string7f1101a8 = 2131820968;
    public static int string7f110119 = 2131820825;
    public static int string7f1101a9 = 2131820969;
    public static int string7f110161 = 2131820897;
    public static int string7f110164 = 2131820900;
    public static int string7f110165 = 2131820901;
    public static int string7f110166 = 2131820902;
    public static int string7f110167 = 2131820903;
    public static int string7f110168 = 2131820904;
    public static int string7f11016f = 2131820911;
    public static int string7f110170 = 2131820912;
    public static int string7f110171 = 2131820913;
    public static int string7f110173 = 2131820915;
    public static int string7f110174 = 2131820916;
    public static int string7f110175 = 2131820917;
    public static int string7f11001b = 2131820571;
    public static int string7f110176 = 2131820918;
    public static int string7f11001f = 2131820575;
    public static int string7f110179 = 2131820921;
    public static int string7f110020 = 2131820576;
    public static int string7f11017a = 2131820922;
    public static int string7f110021 = 2131820577;
    public static int string7f11017b = 2131820923;
    public static int string7f110022 = 2131820578;
    public static int string7f11017d = 2131820925;
    public static int string7f110023 = 2131820579;
    public static int string7f11017f = 2131820927;
    public static int string7f110024 = 2131820580;
    public static int string7f110180 = 2131820928;
    public static int string7f110025 = 2131820581;
    public static int string7f110182 = 2131820930;
    public static int string7f110026 = 2131820582;
    public static int string7f110183 = 2131820931;
    public static int string7f110027 = 2131820583;
    public static int string7f110187 = 2131820935;
    public static int string7f110028 = 2131820584;
    public static int string7f110188 = 2131820936;
    public static int string7f11002a = 2131820586;
    public static int string7f110189 = 2131820937;
    public static int string7f11002b = 2131820587;
    public static int string7f11018a = 2131820938;
    public static int string7f11002c = 2131820588;
    public static int string7f11018b = 2131820939;
    public static int string7f11002d = 2131820589;
    public static int string7f11018c = 2131820940;
    public static int string7f110030 = 2131820592;
    public static int string7f11018d = 2131820941;
    public static int string7f110038 = 2131820600;
    public static int string7f11018e = 2131820942;
    public static int string7f110082 = 2131820674;
    public static int string7f11018f = 2131820943;
    public static int string7f110085 = 2131820677;
    public static int string7f110190 = 2131820944;
    public static int string7f110088 = 2131820680;
    public static int string7f110191 = 2131820945;
    public static int string7f110089 = 2131820681;
    public static int string7f110192 = 2131820946;
    public static int string7f11008a = 2131820682;
    public static int string7f110193 = 2131820947;
    public static int string7f11008b = 2131820683;
    public static int string7f110194 = 2131820948;
    public static int string7f11008c = 2131820684;
    public static int string7f110195 = 2131820949;
    public static int string7f11008e = 2131820686;
    public static int string7f110196 = 2131820950;
    public static int string7f1100aa = 2131820714;
    /**
     * This is the last raw entry; the download group below returns to R references.
     */
    public static int string7f110199 = 2131820953;

    // Read by name by the download snackbars and the download service.
    public static int stringVideo = R.string.download_title_video;
    /**
     * Like the checkout group, these fields are resolved from R when the class initializes, so
     * they take the build's numbers instead of fixed ones.
     */
    public static int stringAudio = R.string.download_title_audio;
    public static int stringDownloadCompleted = R.string.download_completed;
    public static int stringDownloadFailed = R.string.download_failed;
    public static int stringShowDownloads = R.string.show_downloads;
    public static int stringDownloadChannelName = R.string.download_channel_name;
    public static int stringDownloadChannelDescription = R.string.download_channel_description;
}
