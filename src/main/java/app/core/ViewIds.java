/*
 * Defines int view ids in two kinds: literal hex values set in this class, and aliases that copy
 * their values from the application's R.id class. There are no methods and no state besides these
 * static final fields, so callers only read them. The literal ids are all distinct and share the
 * high half 0x7f09. Their names fall into five groups per letter, whose values occupy separate
 * ascending ranges that sit almost end to end.
 */
package app.core;

/** Generated view resource ids. */
public final class ViewIds {
    /**
     * The literals are compile-time constants, so a changed value reaches a reader only after that
     * reader is recompiled. The group with a 0 suffix runs from 0x7f0903dc here to 0x7f0904db at
     * viewIdZ0, each letter higher than the one before.
     */
    public static final int viewIdA0 = 0x7f0903dc;
    /**
     * The plain-letter group runs from 0x7f09012f here to 0x7f090206 at viewIdZ, and viewIdLowerA0
     * continues at 0x7f090207 with no gap.
     */
    public static final int viewIdA = 0x7f09012f;
    /**
     * The Lower group with no digit climbs from 0x7f090086 here to 0x7f09012e at viewIdLowerZ, one
     * below viewIdA, so it ends where the plain-letter group starts.
     */
    public static final int viewIdLowerA = 0x7f090086;
    /**
     * The LowerX0 group runs from 0x7f090207 here to 0x7f0903bf at viewIdLowerZ0, rising with
     * every letter.
     */
    public static final int viewIdLowerA0 = 0x7f090207;
    /**
     * The LowerX1 group starts at 0x7f0904dc, one above viewIdZ0, and rises through viewIdLowerW1;
     * a new id placed in any range must not equal a value already used, because the fields are all
     * distinct now.
     */
    public static final int viewIdLowerA1 = 0x7f0904dc;
    public static final int viewIdB0 = 0x7f0903ee;
    public static final int viewIdB = 0x7f090130;
    public static final int viewIdLowerB = 0x7f090087;
    public static final int viewIdLowerB0 = 0x7f09024d;
    public static final int viewIdLowerB1 = 0x7f0904e2;
    public static final int viewIdC0 = 0x7f0903f6;
    public static final int viewIdC = 0x7f090138;
    public static final int viewIdLowerC = 0x7f090088;
    public static final int viewIdLowerC0 = 0x7f090251;
    public static final int viewIdLowerC1 = 0x7f0904e5;
    public static final int viewIdD0 = 0x7f0903fd;
    public static final int viewIdD = 0x7f090139;
    public static final int viewIdLowerD = 0x7f090089;
    public static final int viewIdLowerD0 = 0x7f090252;
    public static final int viewIdLowerD1 = 0x7f090528;
    public static final int viewIdE0 = 0x7f0903fe;
    public static final int viewIdE = 0x7f09013a;
    public static final int viewIdLowerE = 0x7f09008a;
    public static final int viewIdLowerE0 = 0x7f090253;
    public static final int viewIdLowerE1 = 0x7f090529;
    public static final int viewIdF0 = 0x7f0903ff;
    public static final int viewIdF = 0x7f09015b;
    public static final int viewIdLowerF = 0x7f09008c;
    public static final int viewIdLowerF0 = 0x7f090255;
    public static final int viewIdLowerF1 = 0x7f09052a;
    public static final int viewIdG0 = 0x7f090400;
    public static final int viewIdG = 0x7f09017c;
    public static final int viewIdLowerG = 0x7f09009a;
    public static final int viewIdLowerG0 = 0x7f09026e;
    public static final int viewIdLowerG1 = 0x7f090536;
    public static final int viewIdH0 = 0x7f090401;
    public static final int viewIdH = 0x7f09017e;
    public static final int viewIdLowerH = 0x7f09009b;
    public static final int viewIdLowerH0 = 0x7f090275;
    public static final int viewIdLowerH1 = 0x7f09053a;
    public static final int viewIdI0 = 0x7f09042d;
    public static final int viewIdI = 0x7f090180;
    public static final int viewIdLowerI = 0x7f09009d;
    public static final int viewIdLowerI0 = 0x7f0902ae;
    public static final int viewIdLowerI1 = 0x7f09053b;
    public static final int viewIdJ0 = 0x7f09042f;
    public static final int viewIdJ = 0x7f090181;
    public static final int viewIdLowerJ = 0x7f0900a9;
    public static final int viewIdLowerJ0 = 0x7f0902c4;
    public static final int viewIdLowerJ1 = 0x7f090541;
    public static final int viewIdK0 = 0x7f090431;
    public static final int viewIdK = 0x7f090182;
    public static final int viewIdLowerK = 0x7f0900b0;
    public static final int viewIdLowerK0 = 0x7f0902c5;
    public static final int viewIdLowerK1 = 0x7f090542;
    public static final int viewIdL0 = 0x7f090432;
    public static final int viewIdL = 0x7f090183;
    public static final int viewIdLowerL = 0x7f0900b1;
    public static final int viewIdLowerL0 = 0x7f0902c7;
    public static final int viewIdLowerL1 = 0x7f090548;
    public static final int viewIdM0 = 0x7f090441;
    public static final int viewIdM = 0x7f090184;
    public static final int viewIdLowerM = 0x7f0900df;
    public static final int viewIdLowerM0 = 0x7f0902c8;
    public static final int viewIdLowerM1 = 0x7f090549;
    public static final int viewIdN0 = 0x7f090446;
    public static final int viewIdN = 0x7f090185;
    public static final int viewIdLowerN = 0x7f0900e2;
    public static final int viewIdLowerN0 = 0x7f0902d8;
    public static final int viewIdLowerN1 = 0x7f09054b;
    public static final int viewIdO0 = 0x7f09045b;
    public static final int viewIdO = 0x7f090186;
    public static final int viewIdLowerO = 0x7f0900e3;
    public static final int viewIdLowerO0 = 0x7f0902dd;
    public static final int viewIdLowerO1 = 0x7f09054d;
    public static final int viewIdP0 = 0x7f09046d;
    public static final int viewIdP = 0x7f090187;
    public static final int viewIdLowerP = 0x7f0900f0;
    public static final int viewIdLowerP0 = 0x7f090321;
    public static final int viewIdLowerP1 = 0x7f0905a1;
    public static final int viewIdQ0 = 0x7f090480;
    public static final int viewIdQ = 0x7f090188;
    public static final int viewIdLowerQ = 0x7f0900f2;
    public static final int viewIdLowerQ0 = 0x7f090345;
    public static final int viewIdLowerQ1 = 0x7f090608;
    public static final int viewIdR0 = 0x7f090481;
    public static final int viewIdR = 0x7f090192;
    public static final int viewIdLowerR = 0x7f09010c;
    public static final int viewIdLowerR0 = 0x7f090349;
    public static final int viewIdLowerR1 = 0x7f09060f;
    public static final int viewIdS0 = 0x7f090483;
    public static final int viewIdS = 0x7f0901af;
    public static final int viewIdLowerS = 0x7f090113;
    public static final int viewIdLowerS0 = 0x7f09034a;
    public static final int viewIdLowerS1 = 0x7f090610;
    public static final int viewIdT0 = 0x7f09049a;
    public static final int viewIdT = 0x7f0901b1;
    public static final int viewIdLowerT = 0x7f090116;
    public static final int viewIdLowerT0 = 0x7f09034b;
    public static final int viewIdLowerT1 = 0x7f090611;
    public static final int viewIdU0 = 0x7f09049c;
    public static final int viewIdU = 0x7f0901b2;
    public static final int viewIdLowerU = 0x7f090119;
    public static final int viewIdLowerU0 = 0x7f090366;
    public static final int viewIdLowerU1 = 0x7f090639;
    public static final int viewIdV0 = 0x7f09049d;
    public static final int viewIdV = 0x7f0901c2;
    public static final int viewIdLowerV = 0x7f09011c;
    public static final int viewIdLowerV0 = 0x7f09039c;
    public static final int viewIdLowerV1 = 0x7f09064b;
    public static final int viewIdW0 = 0x7f09049e;
    public static final int viewIdW = 0x7f0901e5;
    public static final int viewIdLowerW = 0x7f09012b;
    public static final int viewIdLowerW0 = 0x7f09039d;
    public static final int viewIdLowerW1 = 0x7f09064d;
    public static final int viewIdX0 = 0x7f0904aa;
    public static final int viewIdX = 0x7f0901f9;
    public static final int viewIdLowerX = 0x7f09012c;
    public static final int viewIdLowerX0 = 0x7f09039e;
    /**
     * No viewIdLowerX1, viewIdLowerY1 or viewIdLowerZ1 exists, so the LowerX1 group ends at
     * viewIdLowerW1 = 0x7f09064d, the largest literal in the class.
     */
    public static final int viewIdY0 = 0x7f0904ca;
    public static final int viewIdY = 0x7f090205;
    public static final int viewIdLowerY = 0x7f09012d;
    public static final int viewIdLowerY0 = 0x7f0903b9;
    public static final int viewIdZ0 = 0x7f0904db;
    public static final int viewIdZ = 0x7f090206;
    public static final int viewIdLowerZ = 0x7f09012e;
    /**
     * viewIdLowerZ0 = 0x7f0903bf is followed by a gap up to viewIdA0 = 0x7f0903dc, the only break
     * between the five ranges; every other range ends one below where the next begins.
     */
    public static final int viewIdLowerZ0 = 0x7f0903bf;

    // Names the platform classes read, for ids of their own layouts.
    public static final int contentLayout = com.selvevia.android.callmed.R.id.contentLayout;
    /**
     * These aliases carry no literal. Each copies the value of the same-named field in the
     * application's R.id class, so it follows that class rather than a number written here.
     * Removing or renaming the source field stops this class from compiling.
     */
    public static final int emptyView = com.selvevia.android.callmed.R.id.emptyView;
    public static final int item_icon = com.selvevia.android.callmed.R.id.item_icon;
    public static final int item_label = com.selvevia.android.callmed.R.id.item_label;
    public static final int listEmptyImage = com.selvevia.android.callmed.R.id.listEmptyImage;
    public static final int listEmptyView = com.selvevia.android.callmed.R.id.listEmptyView;
    public static final int listView = com.selvevia.android.callmed.R.id.listView;
    public static final int loading_message = com.selvevia.android.callmed.R.id.loading_message;
    public static final int loading_view = com.selvevia.android.callmed.R.id.loading_view;
    public static final int popup_list = com.selvevia.android.callmed.R.id.popup_list;
    public static final int progressView = com.selvevia.android.callmed.R.id.progressView;
    public static final int tabContainer = com.selvevia.android.callmed.R.id.tabContainer;
    public static final int tabIndicator = com.selvevia.android.callmed.R.id.tabIndicator;
    public static final int tabTitle = com.selvevia.android.callmed.R.id.tabTitle;
    public static final int tip_text = com.selvevia.android.callmed.R.id.tip_text;
    public static final int toastIcon = com.selvevia.android.callmed.R.id.toastIcon;
    public static final int toastText = com.selvevia.android.callmed.R.id.toastText;
    public static final int toast_message = com.selvevia.android.callmed.R.id.toast_message;
    /**
     * Each alias keeps the exact name of its source field, including the mix of underscore and
     * camel-case names such as popup_list and progressView, so a name found in R.id finds its
     * alias here.
     */
    public static final int viewPager = com.selvevia.android.callmed.R.id.viewPager;
}
