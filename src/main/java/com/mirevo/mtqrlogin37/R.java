package com.mirevo.mtqrlogin37;

public final class R {
    public static final class anim {
        public static final int fadein=0x7f040000;
        public static final int fadeout=0x7f040001;
        public static final int push_left_in=0x7f040002;
        public static final int push_up_out=0x7f040003;
        public static final int toleft_become=0x7f040004;
        public static final int toleft_context=0x7f040005;
        public static final int toright_become=0x7f040006;
        public static final int toright_context=0x7f040007;
    }
    public static final class attr {
        public static final int buttonBarButtonStyle=0x7f010001;
        public static final int buttonBarStyle=0x7f010000;
    }
    public static final class color {
        public static final int IBY_backcolor=0x7f080000;
        public static final int IBY_dark=0x7f080001;
        public static final int IBY_lifht=0x7f080002;
        public static final int IBY_white=0x7f080003;
        public static final int UMA_dark=0x7f080004;
        public static final int UMA_lifht=0x7f080005;
        public static final int colorAccent=0x7f080006;
        public static final int colorPrimary=0x7f080007;
        public static final int colorPrimaryDark=0x7f080008;
    }
    public static final class dimen {
        public static final int activity_horizontal_margin=0x7f060000;
        public static final int activity_vertical_margin=0x7f060001;
        public static final int fab_margin=0x7f060002;
        public static final int nav_header_height=0x7f060003;
        public static final int nav_header_vertical_spacing=0x7f060004;
        public static final int radius=0x7f060005;
    }
    public static final class drawable {
        public static final int acc_ditels=0x7f020000;
        public static final int butm_bg=0x7f020001;
        public static final int butm_bg_uma=0x7f020002;
        public static final int coustm_serv=0x7f020003;
        public static final int enter_code=0x7f020004;
        public static final int enter_old=0x7f020005;
        public static final int ic_launcher=0x7f020006;
        public static final int ic_launcher2=0x7f020007;
        public static final int ic_launcher_small=0x7f020008;
        public static final int light_off=0x7f020009;
        public static final int light_on=0x7f02000a;
        public static final int liner_border=0x7f02000b;
        public static final int list_bg=0x7f02000c;
        public static final int login_icon=0x7f02000d;
        public static final int logout_icon=0x7f02000e;
        public static final int qr_icon=0x7f02000f;
        public static final int read_qr=0x7f020010;
        public static final int uma_icon=0x7f020011;
    }
    public static final class id {
        public static final int Ec_code=0x7f0b000f;
        public static final int Ec_gateway=0x7f0b0011;
        public static final int Ec_trylogin=0x7f0b0010;
        public static final int Ep_gateway=0x7f0b0015;
        public static final int Ep_password=0x7f0b0013;
        public static final int Ep_trylogin=0x7f0b0014;
        public static final int Ep_username=0x7f0b0012;
        public static final int action_settings=0x7f0b001e;
        public static final int activity_main=0x7f0b0000;
        public static final int br_APname=0x7f0b000c;
        public static final int br_border=0x7f0b000e;
        public static final int br_callUS=0x7f0b0007;
        public static final int br_gateway=0x7f0b000b;
        public static final int br_light=0x7f0b000d;
        public static final int br_logess=0x7f0b0006;
        public static final int br_startList=0x7f0b0004;
        public static final int br_status=0x7f0b0005;
        public static final int br_trymenual=0x7f0b0002;
        public static final int br_tryqr=0x7f0b0003;
        public static final int cameraPreview=0x7f0b000a;
        public static final int cardDate=0x7f0b0018;
        public static final int cardNo=0x7f0b0017;
        public static final int cardsque=0x7f0b0019;
        public static final int fullscreen_content_controls=0x7f0b0001;
        public static final int fullscreen_content_lastprint=0x7f0b001a;
        public static final int fullscreen_content_lastprintcard2s=0x7f0b001b;
        public static final int imageView_callUMA=0x7f0b0008;
        public static final int layrow=0x7f0b0016;
        public static final int linearLayout=0x7f0b0009;
        public static final int listview=0x7f0b001c;
        public static final int webView=0x7f0b001d;
    }
    public static final class layout {
        public static final int activity_main=0x7f030000;
        public static final int barcode=0x7f030001;
        public static final int entercode=0x7f030002;
        public static final int enterpass=0x7f030003;
        public static final int gridrow=0x7f030004;
        public static final int lastlogin=0x7f030005;
        public static final int umawebview=0x7f030006;
    }
    public static final class menu {
        public static final int main=0x7f0a0000;
    }
    public static final class raw {
        public static final int toun=0x7f050000;
    }
    public static final class string {
        public static final int EPassword=0x7f090000;
        public static final int EUsername=0x7f090001;
        public static final int Elogin=0x7f090002;
        public static final int UMA_products=0x7f090003;
        public static final int aboutApp=0x7f090004;
        public static final int account_detils=0x7f090005;
        public static final int action_settings=0x7f090006;
        public static final int mirevo=0x7f090007;
        public static final int ap_connect_to=0x7f090008;
        public static final int app_name=0x7f090009;
        public static final int barcode=0x7f09000a;
        public static final int callUS=0x7f09000b;
        public static final int conWifi=0x7f09000c;
        public static final int connectToNetwork=0x7f09000d;
        public static final int enterCode=0x7f09000e;
        public static final int enterData=0x7f09000f;
        public static final int error_openWifi=0x7f090010;
        public static final int flashlight=0x7f090011;
        public static final int footer_text=0x7f090012;
        public static final int gateAPname=0x7f090013;
        public static final int gate_way_to=0x7f090014;
        public static final int gatewayIP=0x7f090015;
        public static final int goTo=0x7f090016;
        public static final int hello_world=0x7f090017;
        public static final int howUse=0x7f090018;
        public static final int how_toUseit=0x7f090019;
        public static final int learn_useQR=0x7f09001a;
        public static final int login_to=0x7f09001b;
        public static final int logout_from=0x7f09001c;
        public static final int main_name_server=0x7f09001d;
        public static final int main_title=0x7f09001e;
        public static final int mobile_nu=0x7f09001f;
        public static final int netAds=0x7f090020;
        public static final int qrcode_title=0x7f090021;
        public static final int title_activity_entercode=0x7f090022;
        public static final int title_activity_enterpass=0x7f090023;
        public static final int trylist=0x7f090024;
        public static final int trylogout=0x7f090025;
        public static final int trymenual=0x7f090026;
        public static final int tryqr=0x7f090027;
        public static final int uma_web=0x7f090028;
        public static final int user_status=0x7f090029;
        public static final int you_online=0x7f09002a;
    }
    public static final class style {
        public static final int AppBaseTheme=0x7f070000;
        public static final int AppTheme=0x7f070001;
        public static final int ButtonBar=0x7f070002;
        public static final int ButtonBarButton=0x7f070003;
        public static final int FullscreenTheme=0x7f070004;
    }
    public static final class styleable {
        public static final int[] ButtonBarContainerTheme={
            0x7f010000, 0x7f010001
        };
        public static final int ButtonBarContainerTheme_buttonBarButtonStyle=1;
        public static final int ButtonBarContainerTheme_buttonBarStyle=0;
    }
}
