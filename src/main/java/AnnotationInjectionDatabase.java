/*
 * Records, as plain string data, where dependency injection happens in a set of application
 * classes, for an annotation-database class from the Guice/RoboGuice library family. The caller
 * passes in collections and this class fills them. The field map goes from annotation name to
 * class name to field names, for two annotations: Guice's Inject and RoboGuice's InjectView. The
 * method and constructor maps are left untouched. A flat set lists every class that owns an
 * injection point. A second set lists bindable type names, two of which depend on runtime flags.
 * No state is kept between calls, so the methods may run in any order.
 */
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * Holds no fields of its own. Each fill method writes only into the collection it is given, so
 * calling one twice with the same collection adds nothing new.
 */
public class AnnotationInjectionDatabase extends com.google.inject.AnnotationDatabase {


    /**
     * Makes two passes, one per annotation, over the same map. Each pass finds or creates that
     * annotation's inner map, then puts one field-name set per class. A null argument throws
     * NullPointerException at the first get, before anything is written. As an example, after a
     * call,
     * classesAndFields.get("com.google.inject.Inject").get("com.renvato.util.cache.RWSharedPreferences")
     * yields a set holding just "context".
     */
    @Override
    @SuppressWarnings("unchecked")
    public void fillAnnotationClassesAndFieldsNames( HashMap<String,Map<String,Set<String>>> classesAndFields ) {
        // Both locals are reused. m is reassigned to the second annotation's inner map later, and
        // s gets a new set in every block.
        Map<String,Set<String>>  m;
        Set<String> s;

        // If the caller's map already has an entry for this annotation, that entry is reused, so
        // existing class entries are merged with these rather than discarded.
        m = classesAndFields.get("com.google.inject.Inject");
        // The entry is created only when it is absent. It is stored in the outer map before any
        // sets are added, so all later puts through m land in the caller's map.
        if (m==null) {
            m = new HashMap<String,Set<String>>();
            classesAndFields.put("com.google.inject.Inject", m);
        }

        {
            // A fresh HashSet is made for each class before it is filled. If one set were reused
            // across blocks, every class entry would point to the same object, and later adds
            // would change the fields recorded for earlier classes.
            s = new HashSet<String>();
            s.add("shellRW");
            s.add("publicMethod");
            s.add("context");
            // Map.put replaces any set already stored for this class key instead of merging with
            // it. So if the caller's map already listed fields for a class named here, only the
            // fields in this block remain.
            m.put("com.renvato.data.net.ConstantsInterface", s);
        }

        {
            s = new HashSet<String>();
            s.add("shellRW");
            s.add("context");
            s.add("httpCommonInterface");
            m.put("com.renvato.controller.service.QmcSystemService", s);
        }

        {
            s = new HashSet<String>();
            s.add("publicMethod");
            s.add("shellRW");
            s.add("httpCommonInterface");
            s.add("userUtils");
            m.put("com.renvato.activity.home.StartActivity", s);
        }

        {
            s = new HashSet<String>();
            // Field names are stored exactly as spelled in the classes they describe. Both
            // "httpCommonInterfance" and "httpCommonInterface" appear across these blocks as
            // separate entries, and changing either spelling here without changing the field would
            // drop that field from the record.
            s.add("httpCommonInterfance");
            s.add("shellRW");
            m.put("com.renvato.controller.service.LotteryBetSitesService", s);
        }

        {
            s = new HashSet<String>();
            s.add("mHttpCommonInterface");
            m.put("com.renvato.controller.service.UserCenterService", s);
        }

        {
            s = new HashSet<String>();
            s.add("context");
            m.put("com.renvato.util.cache.RWSharedPreferences", s);
        }

        {
            s = new HashSet<String>();
            s.add("msgServerReceiver");
            s.add("context");
            s.add("dbHelper");
            m.put("com.renvato.controller.service.InitService", s);
        }

        {
            s = new HashSet<String>();
            s.add("httpCommonInterfance");
            s.add("publicMethod");
            s.add("shellRW");
            s.add("infoActivityService");
            s.add("qmcActivityManager");
            s.add("popWindowImgManager");
            s.add("context");
            s.add("userUtils");
            s.add("httpCommonInterface");
            s.add("userCenterService");
            // This class has ten Inject field names and also appears in the InjectView pass below.
            // Each annotation keeps its own set for the same class, so the two lists never mix.
            m.put("com.renvato.activity.ActionDetailActivity", s);
        }

        {
            s = new HashSet<String>();
            s.add("httpCommonInterfance");
            m.put("com.renvato.controller.service.MarketingService", s);
        }

        {
            s = new HashSet<String>();
            s.add("httpCommonInterfance");
            s.add("publicMethod");
            s.add("qmcActivityManager");
            s.add("marketingService");
            s.add("context");
            s.add("userUtils");
            s.add("commonService");
            s.add("shelw");
            s.add("userBean");
            m.put("com.renvato.activity.login.RegisterActivityPhoneNumber", s);
        }

        {
            s = new HashSet<String>();
            s.add("publicMethod");
            m.put("com.renvato.activity.handler.QMCErrorHandler", s);
        }

        {
            s = new HashSet<String>();
            s.add("method");
            s.add("context");
            s.add("commonsharedPreferences");
            m.put("com.renvato.util.UserUtils", s);
        }

        {
            s = new HashSet<String>();
            s.add("httpCommonInterfance");
            s.add("publicMethod");
            s.add("shellRW");
            s.add("qmcActivityManager");
            s.add("marketingService");
            s.add("context");
            s.add("userUtils");
            s.add("commonService");
            s.add("userBean");
            m.put("com.renvato.activity.login.BindPhoneVerifyCodeActivity", s);
        }

        {
            s = new HashSet<String>();
            s.add("publicMethod");
            s.add("rwSharedPreferences");
            // Entries are matched by exact string, case included, so "ConstantsInterface" here is
            // distinct from a field written in lower camel case.
            s.add("ConstantsInterface");
            m.put("com.renvato.data.net.HttpCommonInterface", s);
        }

        {
            s = new HashSet<String>();
            s.add("shellRW");
            s.add("context");
            s.add("httpCommonInterface");
            m.put("com.renvato.util.PublicMethod", s);
        }

        {
            s = new HashSet<String>();
            s.add("httpCommonInterfance");
            s.add("marketingActivitiesService");
            s.add("publicMethod");
            s.add("qmcActivityManager");
            s.add("marketingService");
            s.add("context");
            s.add("userUtils");
            s.add("shelw");
            s.add("qmcErrorHandler");
            s.add("userBean");
            m.put("com.renvato.activity.login.RegisterActivity", s);
        }

        {
            s = new HashSet<String>();
            s.add("httpCommonInterfance");
            s.add("publicMethod");
            s.add("shellRW");
            s.add("qmcActivityManager");
            s.add("context");
            s.add("userUtils");
            s.add("commonService");
            s.add("userBean");
            m.put("com.renvato.activity.login.FindBackPasswordActivity", s);
        }

        {
            s = new HashSet<String>();
            s.add("context");
            m.put("com.renvato.component.CommonPopWindow", s);
        }

        {
            s = new HashSet<String>();
            s.add("httpCommonInterface");
            m.put("com.renvato.controller.service.VersionUpdateService", s);
        }

        {
            s = new HashSet<String>();
            s.add("publicMethod");
            s.add("qmcActivityManager");
            s.add("popWindowImgManager");
            s.add("versionUpdateService");
            s.add("rwSharedPreferences");
            s.add("userUtils");
            s.add("userBean");
            s.add("commonPopWindow");
            s.add("httpCommonInterfance");
            s.add("shellRW");
            s.add("infoActivityService");
            s.add("lotteryNewsCategoryService");
            s.add("userCenterService");
            s.add("httpCommonInterface");
            s.add("qmcSystemService");
            s.add("shelw");
            // This is the largest Inject set in the method, with sixteen names. Because it is a
            // HashSet, adding the same name twice would leave one entry, so the count reflects
            // distinct names only.
            m.put("com.renvato.activity.EngineeringEntranceActivity", s);
        }

        {
            s = new HashSet<String>();
            s.add("context");
            m.put("com.renvato.util.PopWindowImgManager", s);
        }

        {
            s = new HashSet<String>();
            s.add("httpCommonInterfance");
            m.put("com.renvato.controller.service.InfoActivityService", s);
        }

        {
            s = new HashSet<String>();
            s.add("httpCommonInterfance");
            s.add("publicMethod");
            s.add("qmcActivityManager");
            s.add("popWindowImgManager");
            s.add("marketingService");
            s.add("userUtils");
            s.add("userCenterService");
            s.add("lotteryBetSitesService");
            s.add("shelw");
            s.add("userBean");
            s.add("qmcErrorHandler");
            s.add("commonPopWindow");
            m.put("com.renvato.activity.login.UserLoginActivity", s);
        }

        {
            s = new HashSet<String>();
            s.add("httpCommonInterfance");
            s.add("publicMethod");
            s.add("qmcActivityManager");
            s.add("marketingService");
            s.add("context");
            s.add("userUtils");
            s.add("qmcErrorHandler");
            s.add("userBean");
            m.put("com.renvato.activity.login.RegisterSuccessActivity", s);
        }

        {
            s = new HashSet<String>();
            s.add("dbHelper");
            m.put("com.renvato.controller.service.MsgServerReceiver", s);
        }

        {
            s = new HashSet<String>();
            s.add("context");
            s.add("dbHelper");
            m.put("com.renvato.application.QMCActivityManager", s);
        }

        {
            s = new HashSet<String>();
            s.add("context");
            m.put("com.renvato.data.db.DbHelper", s);
        }

        {
            s = new HashSet<String>();
            s.add("httpCommonInterfance");
            s.add("rwSharedPreferences");
            s.add("mContext");
            m.put("com.renvato.controller.service.LotteryNewsCategoryService", s);
        }

        {
            s = new HashSet<String>();
            s.add("publicMethod");
            s.add("rwSharedPreferences");
            s.add("context");
            m.put("com.renvato.util.CheckUtil", s);
        }


        // Second pass, for view injection. It follows the same find-or-create step as the first
        // pass, and m now refers to the InjectView inner map. Class entries here are independent
        // of the Inject entries made above for the same classes.
        m = classesAndFields.get("roboguice.inject.InjectView");
        if (m==null) {
            m = new HashMap<String,Set<String>>();
            classesAndFields.put("roboguice.inject.InjectView", m);
        }

        {
            // Holds the names of view fields bound to layout elements. Names such as
            // "container_all_kind" keep their underscores exactly as they appear in the class.
            s = new HashSet<String>();
            s.add("topCenterLayout");
            s.add("editPwd");
            s.add("imageTopTexture");
            s.add("btnNext");
            s.add("countdownLayout");
            s.add("textCountDown");
            s.add("editPhone");
            s.add("backFinishBtn");
            s.add("showPwdBtn");
            s.add("textResend");
            s.add("editVerifyCode");
            s.add("topCenterTitle");
            s.add("btnYanZhengMa");
            s.add("container_all_kind");
            s.add("topSelectBtn");
            // Nine classes get InjectView entries in this pass. Each of them also has an Inject
            // entry above, so every class with view fields is also in the injection-point set
            // filled further down.
            m.put("com.renvato.activity.login.FindBackPasswordActivity", s);
        }

        {
            s = new HashSet<String>();
            s.add("imgMarketingActivitiesbottom");
            s.add("settingFunctionBtn");
            s.add("container");
            s.add("imgClearPassword");
            s.add("btn_check_off");
            s.add("checkCodeLayout");
            s.add("checkCodeBtn");
            s.add("imgMarketingActivitiestop");
            s.add("imgClearUsername");
            s.add("btn_back");
            s.add("btn_login");
            s.add("showPwdBtn");
            s.add("editUsername");
            s.add("textFindBackPssword");
            s.add("editPassword");
            s.add("btn_register");
            s.add("textMarketingActivitiestop");
            s.add("editCheckCode");
            s.add("rememberPasswordLayout");
            s.add("textMarketingActivitiesbottom");
            m.put("com.renvato.activity.login.UserLoginActivity", s);
        }

        {
            s = new HashSet<String>();
            s.add("marketImage");
            s.add("btn_confirm");
            s.add("editPhone");
            s.add("btn_later");
            s.add("marketText");
            m.put("com.renvato.activity.login.RegisterSuccessActivity", s);
        }

        {
            s = new HashSet<String>();
            s.add("textResend");
            s.add("btnYanZhengMa");
            s.add("marketImage");
            s.add("btn_back");
            s.add("countdownLayout");
            s.add("textCountDown");
            s.add("editTextCode");
            s.add("btnBindComplete");
            s.add("textPhone");
            s.add("marketText");
            m.put("com.renvato.activity.login.BindPhoneVerifyCodeActivity", s);
        }

        {
            s = new HashSet<String>();
            s.add("openImgFirst");
            // A class may have a single view field; a one-element set is still stored, not
            // skipped.
            m.put("com.renvato.activity.home.StartActivity", s);
        }

        {
            s = new HashSet<String>();
            s.add("topCenterLayout");
            s.add("up_topBar_view");
            s.add("videoBackButton");
            s.add("webviewPlayDescription");
            s.add("textLotteryNewsContentDate");
            s.add("textContent");
            s.add("backFinishBtn");
            s.add("textLotteryNewsContentTitle");
            s.add("titleLayout");
            s.add("topView");
            s.add("topCenterTitle");
            s.add("progressBar");
            s.add("topSelectBtn");
            s.add("contain_webview_layout");
            s.add("topBar");
            s.add("parentLayout");
            s.add("topImageViewUp");
            s.add("topTitleText");
            m.put("com.renvato.activity.ActionDetailActivity", s);
        }

        {
            s = new HashSet<String>();
            s.add("textLotteryNewsContentTitle");
            s.add("titleLayout");
            s.add("topView");
            s.add("progressBar");
            s.add("up_topBar_view");
            s.add("videoBackButton");
            s.add("webviewPlayDescription");
            s.add("textLotteryNewsContentDate");
            s.add("textContent");
            s.add("contain_webview_layout");
            s.add("topBar");
            m.put("com.renvato.activity.EngineeringEntranceActivity", s);
        }

        {
            s = new HashSet<String>();
            s.add("imgClearPassword");
            s.add("checkCodeBtn");
            s.add("imgClearUsername");
            s.add("editPasswordConfirm");
            s.add("marketImageMid");
            s.add("btn_back");
            s.add("text_tip_r");
            s.add("showPwdBtn");
            s.add("editUsername");
            s.add("editPassword");
            s.add("btn_register");
            s.add("tipsText");
            s.add("marketTextbottom");
            s.add("marketImagebottom");
            s.add("phoneRegister");
            s.add("marketTextMid");
            m.put("com.renvato.activity.login.RegisterActivity", s);
        }

        {
            s = new HashSet<String>();
            s.add("userNameRegister");
            s.add("imgClearPassword");
            s.add("imgClearUsername");
            s.add("editPwd");
            s.add("btnNext");
            s.add("countdownLayout");
            s.add("textCountDown");
            s.add("marketImageMid");
            s.add("btn_back");
            s.add("editPhone");
            s.add("text_tip_r");
            s.add("showPwdBtn");
            s.add("textResend");
            s.add("editVerifyCode");
            s.add("tipsText");
            s.add("btnYanZhengMa");
            s.add("marketTextbottom");
            s.add("marketImagebottom");
            s.add("marketTextMid");
            m.put("com.renvato.activity.login.RegisterActivityPhoneNumber", s);
        }

    }


    /**
     * Adds nothing, so the caller's method map comes back exactly as it was passed in. Any
     * method-level injection in these classes is not recorded here.
     */
    @Override
    public void fillAnnotationClassesAndMethods( HashMap<String,Map<String,Set<String>>> classesAndMethods ) {
    }


    /**
     * Likewise leaves the constructor map unchanged. Constructor injection points are not listed
     * for any class.
     */
    @Override
    public void fillAnnotationClassesAndConstructors( HashMap<String,Map<String,Set<String>>> classesAndConstructors ) {
    }


    /**
     * Adds 29 class names, the same names and order as the Inject class keys in the field method.
     * Since the target is a HashSet, the order has no effect, and names already present are
     * ignored. A class gaining injected fields needs an entry both here and in the field map.
     */
    @Override
    public void fillClassesContainingInjectionPointSet( HashSet<String> classNames ) {
      classNames.add("com.renvato.data.net.ConstantsInterface");
      classNames.add("com.renvato.controller.service.QmcSystemService");
      classNames.add("com.renvato.activity.home.StartActivity");
      classNames.add("com.renvato.controller.service.LotteryBetSitesService");
      classNames.add("com.renvato.controller.service.UserCenterService");
      classNames.add("com.renvato.util.cache.RWSharedPreferences");
      classNames.add("com.renvato.controller.service.InitService");
      classNames.add("com.renvato.activity.ActionDetailActivity");
      classNames.add("com.renvato.controller.service.MarketingService");
      classNames.add("com.renvato.activity.login.RegisterActivityPhoneNumber");
      classNames.add("com.renvato.activity.handler.QMCErrorHandler");
      classNames.add("com.renvato.util.UserUtils");
      classNames.add("com.renvato.activity.login.BindPhoneVerifyCodeActivity");
      classNames.add("com.renvato.data.net.HttpCommonInterface");
      classNames.add("com.renvato.util.PublicMethod");
      classNames.add("com.renvato.activity.login.RegisterActivity");
      classNames.add("com.renvato.activity.login.FindBackPasswordActivity");
      classNames.add("com.renvato.component.CommonPopWindow");
      classNames.add("com.renvato.controller.service.VersionUpdateService");
      classNames.add("com.renvato.activity.EngineeringEntranceActivity");
      classNames.add("com.renvato.util.PopWindowImgManager");
      classNames.add("com.renvato.controller.service.InfoActivityService");
      classNames.add("com.renvato.activity.login.UserLoginActivity");
      classNames.add("com.renvato.activity.login.RegisterSuccessActivity");
      classNames.add("com.renvato.controller.service.MsgServerReceiver");
      classNames.add("com.renvato.application.QMCActivityManager");
      classNames.add("com.renvato.data.db.DbHelper");
      classNames.add("com.renvato.controller.service.LotteryNewsCategoryService");
      classNames.add("com.renvato.util.CheckUtil");
    }


    /**
     * Mixes application types with Android platform types such as Context, View, and several
     * widget classes. The set is not the same as the injection-point set. UserBean and
     * CommonService appear only here, while classes such as StartActivity, InitService and
     * CheckUtil appear only in the injection-point set.
     */
    @Override
    public void fillBindableClasses( HashSet<String> classNames ) {
      classNames.add("com.renvato.data.net.ConstantsInterface");
      // Context is one of the platform types listed alongside the application classes; the string
      // must be the fully qualified name to match.
      classNames.add("android.content.Context");
      classNames.add("android.widget.LinearLayout");
      classNames.add("com.renvato.controller.service.QmcSystemService");
      classNames.add("android.widget.ProgressBar");
      classNames.add("com.renvato.controller.service.UserCenterService");
      classNames.add("com.renvato.controller.service.LotteryBetSitesService");
      classNames.add("android.widget.ImageView");
      classNames.add("com.renvato.util.cache.RWSharedPreferences");
      classNames.add("com.renvato.controller.service.MarketingService");
      classNames.add("com.renvato.activity.handler.QMCErrorHandler");
      classNames.add("com.renvato.util.UserUtils");
      classNames.add("android.widget.CheckBox");
      classNames.add("com.renvato.data.net.HttpCommonInterface");
      classNames.add("android.view.View");
      classNames.add("android.widget.Button");
      classNames.add("com.renvato.util.PublicMethod");
      classNames.add("android.webkit.WebView");
      // UserBean and CommonService have no field entries of their own above, yet they are listed
      // here as bindable names. That is why this set is filled separately from the injection-point
      // set.
      classNames.add("com.renvato.model.UserBean");
      classNames.add("com.renvato.component.CommonPopWindow");
      classNames.add("com.renvato.controller.service.VersionUpdateService");
      classNames.add("com.renvato.controller.service.CommonService");
      classNames.add("com.renvato.util.PopWindowImgManager");
      classNames.add("com.renvato.controller.service.InfoActivityService");
      classNames.add("android.widget.TextView");
      classNames.add("com.renvato.controller.service.MsgServerReceiver");
      classNames.add("android.widget.RelativeLayout");
      classNames.add("com.renvato.application.QMCActivityManager");
      classNames.add("com.renvato.data.db.DbHelper");
      classNames.add("com.renvato.controller.service.LotteryNewsCategoryService");
      classNames.add("android.widget.EditText");
        // The native FragmentManager name is added only while RoboGuice's FragmentUtil.hasNative
        // flag is true. When the flag is false, the set contains no native FragmentManager entry.
        if( roboguice.fragment.FragmentUtil.hasNative  )  classNames.add("android.app.FragmentManager");
        // This check is independent of the one above. The support-library FragmentManager name
        // depends only on FragmentUtil.hasSupport, so either name, both, or neither may end up in
        // the set.
        if( roboguice.fragment.FragmentUtil.hasSupport )  classNames.add("android.support.v4.app.FragmentManager");
    }



}
