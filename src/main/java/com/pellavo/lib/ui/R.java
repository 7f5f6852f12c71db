package com.pellavo.lib.ui;

public final class R {

    private R() {
    }

    public static final class attr {
        public static final int Alpha = 2130968576;
        public static final int Center = 2130968578;
        public static final int FrameRate = 2130968579;
        public static final int RippleColor = 2130968580;
        public static final int RippleDuration = 2130968581;
        public static final int RipplePadding = 2130968582;
        public static final int RippleType = 2130968583;
        public static final int Zoom = 2130968585;
        public static final int ZoomDuration = 2130968586;
        public static final int ZoomScale = 2130968587;
        public static final int bgColor = 2130968672;
        public static final int lrp = 2130969118;
        public static final int normalColor = 2130969139;
        public static final int radius = 2130969247;
        public static final int selectColor = 2130969289;
        public static final int textSize = 2130969398;

        private attr() {
        }
    }

    public static final class color {
        public static final int black = 2131099756;
        public static final int material_amber100 = 2131099961;
        public static final int material_amber200 = 2131099962;
        public static final int material_amber300 = 2131099963;
        public static final int material_amber400 = 2131099964;
        public static final int material_amber50 = 2131099965;
        public static final int material_amber500 = 2131099966;
        public static final int material_amber600 = 2131099967;
        public static final int material_amber700 = 2131099968;
        public static final int material_amber800 = 2131099969;
        public static final int material_amber900 = 2131099970;
        public static final int material_amberA100 = 2131099971;
        public static final int material_amberA200 = 2131099972;
        public static final int material_amberA400 = 2131099973;
        public static final int material_amberA700 = 2131099974;
        public static final int material_blue100 = 2131099975;
        public static final int material_blue200 = 2131099976;
        public static final int material_blue300 = 2131099977;
        public static final int material_blue400 = 2131099978;
        public static final int material_blue50 = 2131099979;
        public static final int material_blue500 = 2131099980;
        public static final int material_blue600 = 2131099981;
        public static final int material_blue700 = 2131099982;
        public static final int material_blue800 = 2131099983;
        public static final int material_blue900 = 2131099984;
        public static final int material_blueA100 = 2131099985;
        public static final int material_blueA200 = 2131099986;
        public static final int material_blueA400 = 2131099987;
        public static final int material_blueA700 = 2131099988;
        public static final int material_bluegrey100 = 2131099992;
        public static final int material_bluegrey200 = 2131099993;
        public static final int material_bluegrey300 = 2131099994;
        public static final int material_bluegrey400 = 2131099995;
        public static final int material_bluegrey50 = 2131099996;
        public static final int material_bluegrey500 = 2131099997;
        public static final int material_bluegrey600 = 2131099998;
        public static final int material_bluegrey700 = 2131099999;
        public static final int material_bluegrey800 = 2131100000;
        public static final int material_bluegrey900 = 2131100001;
        public static final int material_brown100 = 2131100002;
        public static final int material_brown200 = 2131100003;
        public static final int material_brown300 = 2131100004;
        public static final int material_brown400 = 2131100005;
        public static final int material_brown50 = 2131100006;
        public static final int material_brown500 = 2131100007;
        public static final int material_brown600 = 2131100008;
        public static final int material_brown700 = 2131100009;
        public static final int material_brown800 = 2131100010;
        public static final int material_brown900 = 2131100011;
        public static final int material_cyan100 = 2131100012;
        public static final int material_cyan200 = 2131100013;
        public static final int material_cyan300 = 2131100014;
        public static final int material_cyan400 = 2131100015;
        public static final int material_cyan50 = 2131100016;
        public static final int material_cyan500 = 2131100017;
        public static final int material_cyan600 = 2131100018;
        public static final int material_cyan700 = 2131100019;
        public static final int material_cyan800 = 2131100020;
        public static final int material_cyan900 = 2131100021;
        public static final int material_cyanA100 = 2131100022;
        public static final int material_cyanA200 = 2131100023;
        public static final int material_cyanA400 = 2131100024;
        public static final int material_cyanA700 = 2131100025;
        public static final int material_deeporange100 = 2131100028;
        public static final int material_deeporange200 = 2131100029;
        public static final int material_deeporange300 = 2131100030;
        public static final int material_deeporange400 = 2131100031;
        public static final int material_deeporange50 = 2131100032;
        public static final int material_deeporange500 = 2131100033;
        public static final int material_deeporange600 = 2131100034;
        public static final int material_deeporange700 = 2131100035;
        public static final int material_deeporange800 = 2131100036;
        public static final int material_deeporange900 = 2131100037;
        public static final int material_deeporangeA100 = 2131100038;
        public static final int material_deeporangeA200 = 2131100039;
        public static final int material_deeporangeA400 = 2131100040;
        public static final int material_deeporangeA700 = 2131100041;
        public static final int material_deeppurple100 = 2131100042;
        public static final int material_deeppurple200 = 2131100043;
        public static final int material_deeppurple300 = 2131100044;
        public static final int material_deeppurple400 = 2131100045;
        public static final int material_deeppurple50 = 2131100046;
        public static final int material_deeppurple500 = 2131100047;
        public static final int material_deeppurple600 = 2131100048;
        public static final int material_deeppurple700 = 2131100049;
        public static final int material_deeppurple800 = 2131100050;
        public static final int material_deeppurple900 = 2131100051;
        public static final int material_deeppurpleA100 = 2131100052;
        public static final int material_deeppurpleA200 = 2131100053;
        public static final int material_deeppurpleA400 = 2131100054;
        public static final int material_deeppurpleA700 = 2131100055;
        public static final int material_green100 = 2131100056;
        public static final int material_green200 = 2131100057;
        public static final int material_green300 = 2131100058;
        public static final int material_green400 = 2131100059;
        public static final int material_green50 = 2131100060;
        public static final int material_green500 = 2131100061;
        public static final int material_green600 = 2131100062;
        public static final int material_green700 = 2131100063;
        public static final int material_green800 = 2131100064;
        public static final int material_green900 = 2131100065;
        public static final int material_greenA100 = 2131100066;
        public static final int material_greenA200 = 2131100067;
        public static final int material_greenA400 = 2131100068;
        public static final int material_greenA700 = 2131100069;
        public static final int material_grey100 = 2131100070;
        public static final int material_grey200 = 2131100071;
        public static final int material_grey300 = 2131100072;
        public static final int material_grey400 = 2131100073;
        public static final int material_grey50 = 2131100074;
        public static final int material_grey500 = 2131100075;
        public static final int material_grey600 = 2131100076;
        public static final int material_grey700 = 2131100077;
        public static final int material_grey800 = 2131100078;
        public static final int material_grey900 = 2131100079;
        public static final int material_indigo100 = 2131100087;
        public static final int material_indigo200 = 2131100088;
        public static final int material_indigo300 = 2131100089;
        public static final int material_indigo400 = 2131100090;
        public static final int material_indigo50 = 2131100091;
        public static final int material_indigo500 = 2131100092;
        public static final int material_indigo600 = 2131100093;
        public static final int material_indigo700 = 2131100094;
        public static final int material_indigo800 = 2131100095;
        public static final int material_indigo900 = 2131100096;
        public static final int material_indigoA100 = 2131100097;
        public static final int material_indigoA200 = 2131100098;
        public static final int material_indigoA400 = 2131100099;
        public static final int material_indigoA700 = 2131100100;
        public static final int material_lightblue100 = 2131100101;
        public static final int material_lightblue200 = 2131100102;
        public static final int material_lightblue300 = 2131100103;
        public static final int material_lightblue400 = 2131100104;
        public static final int material_lightblue50 = 2131100105;
        public static final int material_lightblue500 = 2131100106;
        public static final int material_lightblue600 = 2131100107;
        public static final int material_lightblue700 = 2131100108;
        public static final int material_lightblue800 = 2131100109;
        public static final int material_lightblue900 = 2131100110;
        public static final int material_lightblueA100 = 2131100111;
        public static final int material_lightblueA200 = 2131100112;
        public static final int material_lightblueA400 = 2131100113;
        public static final int material_lightblueA700 = 2131100114;
        public static final int material_lightgreen100 = 2131100115;
        public static final int material_lightgreen200 = 2131100116;
        public static final int material_lightgreen300 = 2131100117;
        public static final int material_lightgreen400 = 2131100118;
        public static final int material_lightgreen50 = 2131100119;
        public static final int material_lightgreen500 = 2131100120;
        public static final int material_lightgreen600 = 2131100121;
        public static final int material_lightgreen700 = 2131100122;
        public static final int material_lightgreen800 = 2131100123;
        public static final int material_lightgreen900 = 2131100124;
        public static final int material_lightgreenA100 = 2131100125;
        public static final int material_lightgreenA200 = 2131100126;
        public static final int material_lightgreenA400 = 2131100127;
        public static final int material_lightgreenA700 = 2131100128;
        public static final int material_lime100 = 2131100129;
        public static final int material_lime200 = 2131100130;
        public static final int material_lime300 = 2131100131;
        public static final int material_lime400 = 2131100132;
        public static final int material_lime50 = 2131100133;
        public static final int material_lime500 = 2131100134;
        public static final int material_lime600 = 2131100135;
        public static final int material_lime700 = 2131100136;
        public static final int material_lime800 = 2131100137;
        public static final int material_lime900 = 2131100138;
        public static final int material_limeA100 = 2131100139;
        public static final int material_limeA200 = 2131100140;
        public static final int material_limeA400 = 2131100141;
        public static final int material_limeA700 = 2131100142;
        public static final int material_orange100 = 2131100143;
        public static final int material_orange200 = 2131100144;
        public static final int material_orange300 = 2131100145;
        public static final int material_orange400 = 2131100146;
        public static final int material_orange50 = 2131100147;
        public static final int material_orange500 = 2131100148;
        public static final int material_orange600 = 2131100149;
        public static final int material_orange700 = 2131100150;
        public static final int material_orange800 = 2131100151;
        public static final int material_orange900 = 2131100152;
        public static final int material_orangeA100 = 2131100153;
        public static final int material_orangeA200 = 2131100154;
        public static final int material_orangeA400 = 2131100155;
        public static final int material_orangeA700 = 2131100156;
        public static final int material_pink100 = 2131100157;
        public static final int material_pink200 = 2131100158;
        public static final int material_pink300 = 2131100159;
        public static final int material_pink400 = 2131100160;
        public static final int material_pink50 = 2131100161;
        public static final int material_pink500 = 2131100162;
        public static final int material_pink600 = 2131100163;
        public static final int material_pink700 = 2131100164;
        public static final int material_pink800 = 2131100165;
        public static final int material_pink900 = 2131100166;
        public static final int material_pinkA100 = 2131100167;
        public static final int material_pinkA200 = 2131100168;
        public static final int material_pinkA400 = 2131100169;
        public static final int material_pinkA700 = 2131100170;
        public static final int material_purple100 = 2131100171;
        public static final int material_purple200 = 2131100172;
        public static final int material_purple300 = 2131100173;
        public static final int material_purple400 = 2131100174;
        public static final int material_purple50 = 2131100175;
        public static final int material_purple500 = 2131100176;
        public static final int material_purple600 = 2131100177;
        public static final int material_purple700 = 2131100178;
        public static final int material_purple800 = 2131100179;
        public static final int material_purple900 = 2131100180;
        public static final int material_purpleA100 = 2131100181;
        public static final int material_purpleA200 = 2131100182;
        public static final int material_purpleA400 = 2131100183;
        public static final int material_purpleA700 = 2131100184;
        public static final int material_red100 = 2131100185;
        public static final int material_red200 = 2131100186;
        public static final int material_red300 = 2131100187;
        public static final int material_red400 = 2131100188;
        public static final int material_red50 = 2131100189;
        public static final int material_red500 = 2131100190;
        public static final int material_red600 = 2131100191;
        public static final int material_red700 = 2131100192;
        public static final int material_red800 = 2131100193;
        public static final int material_red900 = 2131100194;
        public static final int material_redA100 = 2131100195;
        public static final int material_redA200 = 2131100196;
        public static final int material_redA400 = 2131100197;
        public static final int material_redA700 = 2131100198;
        public static final int material_teal100 = 2131100199;
        public static final int material_teal200 = 2131100200;
        public static final int material_teal300 = 2131100201;
        public static final int material_teal400 = 2131100202;
        public static final int material_teal50 = 2131100203;
        public static final int material_teal500 = 2131100204;
        public static final int material_teal600 = 2131100205;
        public static final int material_teal700 = 2131100206;
        public static final int material_teal800 = 2131100207;
        public static final int material_teal900 = 2131100208;
        public static final int material_tealA100 = 2131100209;
        public static final int material_tealA200 = 2131100210;
        public static final int material_tealA400 = 2131100211;
        public static final int material_tealA700 = 2131100212;
        public static final int material_yellow100 = 2131100213;
        public static final int material_yellow200 = 2131100214;
        public static final int material_yellow300 = 2131100215;
        public static final int material_yellow400 = 2131100216;
        public static final int material_yellow50 = 2131100217;
        public static final int material_yellow500 = 2131100218;
        public static final int material_yellow600 = 2131100219;
        public static final int material_yellow700 = 2131100220;
        public static final int material_yellow800 = 2131100221;
        public static final int material_yellow900 = 2131100222;
        public static final int material_yellowA100 = 2131100223;
        public static final int material_yellowA200 = 2131100224;
        public static final int material_yellowA400 = 2131100225;
        public static final int material_yellowA700 = 2131100226;
        public static final int white = 2131100433;

        private color() {
        }
    }

    public static final class drawable {
        public static final int shadow_down = 2131231242;
        public static final int shadow_up = 2131231246;

        private drawable() {
        }
    }

    public static final class id {
        public static final int typeDouble = 2131298242;
        public static final int typeRectangle = 2131298243;
        public static final int typeSimple = 2131298244;

        private id() {
        }
    }

    public static final class styleable {
        public static final int BadgeView_bgColor = 0;
        public static final int BadgeView_lrp = 1;
        public static final int BadgeView_radius = 2;
        public static final int RippleLayout_Alpha = 0;
        public static final int RippleLayout_Center = 1;
        public static final int RippleLayout_FrameRate = 2;
        public static final int RippleLayout_RippleColor = 3;
        public static final int RippleLayout_RippleDuration = 4;
        public static final int RippleLayout_RipplePadding = 5;
        public static final int RippleLayout_RippleType = 6;
        public static final int RippleLayout_Zoom = 7;
        public static final int RippleLayout_ZoomDuration = 8;
        public static final int RippleLayout_ZoomScale = 9;
        public static final int SlidingTabLayout_lrp = 0;
        public static final int SlidingTabLayout_normalColor = 1;
        public static final int SlidingTabLayout_selectColor = 2;
        public static final int SlidingTabLayout_textSize = 3;
        public static final int[] BadgeView = new int[]{2130968672, 2130969118, 2130969247};
        public static final int[] RippleLayout = new int[]{2130968576, 2130968578, 2130968579, 2130968580, 2130968581, 2130968582, 2130968583, 2130968585, 2130968586, 2130968587};
        public static final int[] SlidingTabLayout = new int[]{2130969118, 2130969139, 2130969289, 2130969398};

        private styleable() {
        }
    }
}
