package com.fennobex.app;

public final class R {
    private R() {}

    public static final class drawable {
        public static int ic_github = 2131165359;
        public static int ic_repos = 2131165373;
        public static int ic_notifications = 2131165369;
        public static int ic_profile = 2131165370;
        public static int ic_dashboard = 2131165356;
        public static int ic_back = 2131165346;
        public static int ic_search = 2131165374;
        public static int ic_fork = 2131165358;
        public static int ic_star = 2131165376;
        public static int ic_issue = 2131165360;
        public static int ic_pull_request = 2131165371;
        public static int ic_commit = 2131165355;
        public static int ic_release = 2131165372;
        public static int ic_event = 2131165357;
        public static int bg_badge = 2131165307;
        public static int bg_circle = 2131165308;
        public static int bg_splash_gradient = 2131165309;
        public static int bg_unread_dot = 2131165310;

        private drawable() {}
    }

    public static final class color {
        public static int base = 2131034146;
        public static int mantle = 2131034673;
        public static int colorOnSurface = 2131034172;
        public static int android_colorBackground = 2131034139;
        public static int crust = 2131034189;
        public static int teal = 2131034923;
        public static int red = 2131034906;
        public static int surface2 = 2131034916;
        public static int colorOnError = 2131034169;
        public static int overlay0 = 2131034896;
        public static int peach = 2131034897;
        public static int surface1 = 2131034915;
        public static int lavender = 2131034240;
        public static int surface0 = 2131034914;
        public static int colorSecondary = 2131034175;
        public static int bottom_nav_color = 2131034148;
        public static int colorOnBackground = 2131034168;
        public static int mauve = 2131034838;
        public static int colorSecondaryVariant = 2131034176;
        public static int blue = 2131034147;
        public static int colorOnPrimary = 2131034170;
        public static int green = 2131034236;
        public static int colorError = 2131034167;
        public static int yellow = 2131034927;
        public static int colorSurface = 2131034177;
        public static int colorPrimary = 2131034173;
        public static int text = 2131034924;
        public static int colorOnSecondary = 2131034171;
        public static int subtext0 = 2131034913;
        public static int colorPrimaryVariant = 2131034174;
        public static int ic_launcher_background = 2131034239;

        private color() {}
    }

    public static final class anim {
        public static int fade_in = 2130771996;
        public static int fade_out = 2130771997;

        private anim() {}
    }

    public static final class mipmap {
        public static int ic_launcher = 2131623936;
        public static int ic_launcher_round = 2131623938;
        public static int ic_launcher_foreground = 2131623937;

        private mipmap() {}
    }

    public static final class menu {
        public static int bottom_nav_menu = 2131558400;

        private menu() {}
    }

    public static final class string {
        public static int tab_dashboard = 2131755255;
        public static int tab_notifications = 2131755256;
        public static int tab_repos = 2131755258;
        public static int pull_requests = 2131755232;
        public static int app_name = 2131755037;
        public static int logout = 2131755103;
        public static int filter_forks = 2131755086;
        public static int filter_private = 2131755087;
        public static int token_hint = 2131755260;
        public static int commits = 2131755056;
        public static int rate_limit_error = 2131755233;
        public static int search_repos = 2131755244;
        public static int filter_public = 2131755088;
        public static int no_repos = 2131755215;
        public static int following_count = 2131755090;
        public static int how_to_create_token = 2131755093;
        public static int invalid_token = 2131755095;
        public static int member_since = 2131755143;
        public static int no_notifications = 2131755213;
        public static int filter_all = 2131755085;
        public static int retry = 2131755235;
        public static int login_button = 2131755100;
        public static int no_pull_requests = 2131755214;
        public static int token_url = 2131755261;
        public static int forks_count = 2131755091;
        public static int validating_token = 2131755263;
        public static int login_title = 2131755102;
        public static int repos_count = 2131755234;
        public static int mark_all_read = 2131755120;
        public static int loading = 2131755099;
        public static int stars_count = 2131755253;
        public static int sort_name = 2131755250;
        public static int no_commits = 2131755211;
        public static int login_subtitle = 2131755101;
        public static int terms_of_service = 2131755259;
        public static int all = 2131755035;
        public static int network_error = 2131755209;
        public static int unread = 2131755262;
        public static int error_title = 2131755078;
        public static int no_activity = 2131755210;
        public static int no_issues = 2131755212;
        public static int tab_profile = 2131755257;
        public static int legal = 2131755098;
        public static int privacy_policy = 2131755231;
        public static int sort_updated = 2131755252;
        public static int issues = 2131755096;
        public static int sort_stars = 2131755251;
        public static int followers_count = 2131755089;

        private string() {}
    }

    public static final class xml {
        public static int network_security_config = 2131951618;

        private xml() {}
    }

    public static final class layout {
        public static int fragment_profile = 2131427381;
        public static int item_issue = 2131427388;
        public static int item_pull_request = 2131427390;
        public static int fragment_dashboard = 2131427379;
        public static int item_event = 2131427387;
        public static int activity_login = 2131427357;
        public static int fragment_repos = 2131427383;
        public static int activity_legal = 2131427356;
        public static int fragment_repo_detail = 2131427382;
        public static int activity_splash = 2131427359;
        public static int item_repo = 2131427391;
        public static int item_commit = 2131427386;
        public static int activity_main = 2131427358;
        public static int fragment_notifications = 2131427380;
        public static int item_notification = 2131427389;

        private layout() {}
    }

    public static final class id {
        public static int textRepoCount = 2131231242;
        public static int textDate = 2131231219;
        public static int imgAvatar = 2131230972;
        public static int btnAll = 2131230828;
        public static int webView = 2131231301;
        public static int scrollView = 2131231142;
        public static int toolbar = 2131231273;
        public static int splashTagline = 2131231178;
        public static int textStars = 2131231247;
        public static int textRepoName = 2131231243;
        public static int bottomNav = 2131230818;
        public static int progressBar = 2131231116;
        public static int adView = 2131230791;
        public static int spinnerSort = 2131231174;
        public static int textUsername = 2131231255;
        public static int textNumber = 2131231236;
        public static int nav_notifications = 2131231059;
        public static int textFollowers = 2131231226;
        public static int textPrCount = 2131231237;
        public static int tabLayout = 2131231200;
        public static int toggleGroup = 2131231271;
        public static int btnRetry = 2131230834;
        public static int recyclerRepos = 2131231125;
        public static int textSubject = 2131231250;
        public static int textState = 2131231249;
        public static int linkCreateToken = 2131230995;
        public static int nav_dashboard = 2131231058;
        public static int tokenInputLayout = 2131231272;
        public static int textErrorMessage = 2131231224;
        public static int recyclerDetail = 2131231122;
        public static int editSearch = 2131230918;
        public static int errorLayout = 2131230928;
        public static int welcomeCard = 2131231302;
        public static int chipPublic = 2131230857;
        public static int fragmentContainer = 2131230946;
        public static int recyclerEvents = 2131231123;
        public static int btnLegal = 2131230829;
        public static int recyclerNotifications = 2131231124;
        public static int imgEventType = 2131230973;
        public static int chipGroupFilter = 2131230854;
        public static int splashAppName = 2131231175;
        public static int chipGroupLabels = 2131230855;
        public static int editToken = 2131230919;
        public static int textAuthor = 2131231217;
        public static int adContainer = 2131230790;
        public static int viewUnreadDot = 2131231292;
        public static int textRateLimit = 2131231239;
        public static int textTitle = 2131231252;
        public static int textReason = 2131231240;
        public static int btnMarkAllRead = 2131230832;
        public static int btnLogin = 2131230830;
        public static int textLogin = 2131231232;
        public static int textMessage = 2131231234;
        public static int textSha = 2131231244;
        public static int nav_profile = 2131231060;
        public static int nav_repos = 2131231061;
        public static int btnTerms = 2131230835;
        public static int textForks = 2131231228;
        public static int textIssues = 2131231230;
        public static int textBio = 2131231218;
        public static int chipForks = 2131230853;
        public static int textPrivate = 2131231238;
        public static int textRepo = 2131231241;
        public static int btnUnread = 2131230836;
        public static int chipPrivate = 2131230856;
        public static int textUpdated = 2131231254;
        public static int chipAll = 2131230852;
        public static int textDescription = 2131231220;
        public static int splashLogo = 2131231177;
        public static int textTime = 2131231251;
        public static int textIssueCount = 2131231229;
        public static int splashBranding = 2131231176;
        public static int viewLanguageColor = 2131231291;
        public static int textMemberSince = 2131231233;
        public static int textLanguage = 2131231231;
        public static int textEmpty = 2131231221;
        public static int textWelcome = 2131231256;
        public static int textName = 2131231235;
        public static int btnLogout = 2131230831;
        public static int textError = 2131231223;
        public static int textErrorTitle = 2131231225;
        public static int btnPrivacy = 2131230833;
        public static int textFollowing = 2131231227;
        public static int imgType = 2131230974;

        private id() {}
    }

    public static final class style {
        public static int Theme_FennoBex = 2131821095;
        public static int Theme_FennoBex_Splash = 2131821096;
        public static int Widget_FennoBex_BottomNav = 2131821372;
        public static int Widget_FennoBex_Button = 2131821373;
        public static int Widget_FennoBex_Card = 2131821374;
        public static int Widget_FennoBex_TextInput = 2131821375;
        public static int Widget_FennoBex_Toolbar = 2131821376;

        private style() {}
    }

}
