package com.ixrilix.declex;

import com.sellero.shop.activity.MainTabActivityGate;
import com.sellero.shop.activity.PopupPushActivityGate;
import com.sellero.shop.fragment.live.LiveAllFragmentGate;
import com.sellero.shop.fragment.main.MainUserMoreToolsFragmentGate;
import com.sellero.shop.fragment.main.MainUserSettingFragmentGate;
import com.sellero.shop.fragment.message.MessageAllFragmentGate;
import com.sellero.shop.fragment.message.MessageCenterFragmentGate;
import com.ixrilix.declex.action.builtin.AlertDialogGate;
import com.ixrilix.declex.action.builtin.AnimateGate;
import com.ixrilix.declex.action.builtin.BackgroundGate;
import com.ixrilix.declex.action.builtin.CallGate;
import com.ixrilix.declex.action.builtin.DateDialogGate;
import com.ixrilix.declex.action.builtin.LoadModelGate;
import com.ixrilix.declex.action.builtin.NotificationGate;
import com.ixrilix.declex.action.builtin.PopulateGate;
import com.ixrilix.declex.action.builtin.ProgressDialogGate;
import com.ixrilix.declex.action.builtin.PutModelGate;
import com.ixrilix.declex.action.builtin.RecollectGate;
import com.ixrilix.declex.action.builtin.TimeDialogGate;
import com.ixrilix.declex.action.builtin.ToastGate;
import com.ixrilix.declex.action.builtin.UIThreadGate;

/*
 * DeclEx factory for actions; each "$Name(...)" method returns a new instance
 * of the nested action class of the same name.
 */
public class Action {

    /**
     * Each factory call constructs a new object with no caching, so settings applied to one
     * returned instance never carry over to the next call. The return type is the nested subclass
     * rather than its Gate superclass, so callers can reach any member the nested class adds
     * without a cast.
     */
    public static HeadLinesDetailFragment $HeadLinesDetailFragment() {
        return new HeadLinesDetailFragment();
    }

    /**
     * This overload and the no-argument one share a name and differ only in arity. A bare null
     * resolves here without ambiguity, because this is the only one-argument form. The same holds
     * for every fragment pair below that pairs a no-argument method with one String parameter.
     */
    public static HeadLinesDetailFragment $HeadLinesDetailFragment(String url_type) {
        return new HeadLinesDetailFragment();
    }

    public static AddressMainFragment $AddressMainFragment() {
        return new AddressMainFragment();
    }

    public static AddressMainFragment $AddressMainFragment(String url_type) {
        return new AddressMainFragment();
    }

    /**
     * The Object parameter accepts any reference, including null. Primitive arguments compile too,
     * because they are autoboxed before the call.
     */
    public static PutModel $PutModel(Object model) {
        return new PutModel();
    }

    public static SubordinateFriendFragment $SubordinateFriendFragment() {
        return new SubordinateFriendFragment();
    }

    public static SubordinateFriendFragment $SubordinateFriendFragment(String url_type) {
        return new SubordinateFriendFragment();
    }

    public static IMChatTypeListFragment $IMChatTypeListFragment() {
        return new IMChatTypeListFragment();
    }

    public static IMChatTypeListFragment $IMChatTypeListFragment(String url_type) {
        return new IMChatTypeListFragment();
    }

    public static MainUserFragment $MainUserFragment() {
        return new MainUserFragment();
    }

    public static MainUserFragment $MainUserFragment(String url_type) {
        return new MainUserFragment();
    }

    public static IMChatFragment $IMChatFragment() {
        return new IMChatFragment();
    }

    public static IMChatFragment $IMChatFragment(String url_type) {
        return new IMChatFragment();
    }

    public static ProfessorListFragment $ProfessorListFragment() {
        return new ProfessorListFragment();
    }

    public static ProfessorListFragment $ProfessorListFragment(String url_type) {
        return new ProfessorListFragment();
    }

    public static NearDeliciousShopsListFragment $NearDeliciousShopsListFragment() {
        return new NearDeliciousShopsListFragment();
    }

    public static NearDeliciousShopsListFragment $NearDeliciousShopsListFragment(String url_type) {
        return new NearDeliciousShopsListFragment();
    }

    public static SearchFragment $SearchFragment() {
        return new SearchFragment();
    }

    public static SearchFragment $SearchFragment(String url_type) {
        return new SearchFragment();
    }

    public static LiveTabFragment $LiveTabFragment() {
        return new LiveTabFragment();
    }

    public static LiveTabFragment $LiveTabFragment(String url_type) {
        return new LiveTabFragment();
    }

    public static ZXingResultFragment $ZXingResultFragment() {
        return new ZXingResultFragment();
    }

    public static ZXingResultFragment $ZXingResultFragment(String url_type) {
        return new ZXingResultFragment();
    }

    public static IMGroupAnnouncementFragment $IMGroupAnnouncementFragment() {
        return new IMGroupAnnouncementFragment();
    }

    public static IMGroupAnnouncementFragment $IMGroupAnnouncementFragment(String url_type) {
        return new IMGroupAnnouncementFragment();
    }

    public static MessageCenterFragment $MessageCenterFragment() {
        return new MessageCenterFragment();
    }

    public static MessageCenterFragment $MessageCenterFragment(String url_type) {
        return new MessageCenterFragment();
    }

    public static ProfessorDetailFragment $ProfessorDetailFragment() {
        return new ProfessorDetailFragment();
    }

    public static ProfessorDetailFragment $ProfessorDetailFragment(String url_type) {
        return new ProfessorDetailFragment();
    }

    public static AppalyRefundFragment $AppalyRefundFragment() {
        return new AppalyRefundFragment();
    }

    public static AppalyRefundFragment $AppalyRefundFragment(String url_type) {
        return new AppalyRefundFragment();
    }

    public static PayOrderResultFragment $PayOrderResultFragment() {
        return new PayOrderResultFragment();
    }

    public static PayOrderResultFragment $PayOrderResultFragment(String url_type) {
        return new PayOrderResultFragment();
    }

    /**
     * A bare null argument resolves to this overload, because it is the only one-argument form
     * that takes a reference type. A char literal such as 'a' resolves to the int overload
     * instead, because char widens to int but never converts to String.
     */
    public static Toast $Toast(String msg) {
        return new Toast();
    }

    /**
     * Byte, short and char arguments widen to int and land here. Long, float and double do not,
     * and such a call fails to compile rather than falling back to the String form.
     */
    public static Toast $Toast(int backgroundId) {
        return new Toast();
    }

    public static LiveNoticeLiveManageFragment $LiveNoticeLiveManageFragment() {
        return new LiveNoticeLiveManageFragment();
    }

    public static LiveNoticeLiveManageFragment $LiveNoticeLiveManageFragment(String url_type) {
        return new LiveNoticeLiveManageFragment();
    }

    public static AllEvaluationFragment $AllEvaluationFragment() {
        return new AllEvaluationFragment();
    }

    public static AllEvaluationFragment $AllEvaluationFragment(String url_type) {
        return new AllEvaluationFragment();
    }

    public static MainSubjectFragment $MainSubjectFragment() {
        return new MainSubjectFragment();
    }

    public static MainSubjectFragment $MainSubjectFragment(String url_type) {
        return new MainSubjectFragment();
    }

    public static IMUserInfoFragment $IMUserInfoFragment() {
        return new IMUserInfoFragment();
    }

    public static IMUserInfoFragment $IMUserInfoFragment(String url_type) {
        return new IMUserInfoFragment();
    }

    public static RedPckRecordFragment $RedPckRecordFragment() {
        return new RedPckRecordFragment();
    }

    public static RedPckRecordFragment $RedPckRecordFragment(String url_type) {
        return new RedPckRecordFragment();
    }

    public static CashierCenterDetailFragment $CashierCenterDetailFragment() {
        return new CashierCenterDetailFragment();
    }

    public static CashierCenterDetailFragment $CashierCenterDetailFragment(String url_type) {
        return new CashierCenterDetailFragment();
    }

    public static GoodsLinearShowFragment $GoodsLinearShowFragment() {
        return new GoodsLinearShowFragment();
    }

    public static GoodsLinearShowFragment $GoodsLinearShowFragment(String url_type) {
        return new GoodsLinearShowFragment();
    }

    public static SubordinateFragment $SubordinateFragment() {
        return new SubordinateFragment();
    }

    public static SubordinateFragment $SubordinateFragment(String url_type) {
        return new SubordinateFragment();
    }

    /**
     * Activity actions have only the no-argument factory. Passing a String, as the fragment
     * factories allow, fails to compile.
     */
    public static ZXingActivity $ZXingActivity() {
        return new ZXingActivity();
    }

    public static NearCityListFragment $NearCityListFragment() {
        return new NearCityListFragment();
    }

    public static NearCityListFragment $NearCityListFragment(String url_type) {
        return new NearCityListFragment();
    }

    public static IMChatContactsListFragment $IMChatContactsListFragment() {
        return new IMChatContactsListFragment();
    }

    public static IMChatContactsListFragment $IMChatContactsListFragment(String url_type) {
        return new IMChatContactsListFragment();
    }

    public static MainUserSettingFragment $MainUserSettingFragment() {
        return new MainUserSettingFragment();
    }

    public static MainUserSettingFragment $MainUserSettingFragment(String url_type) {
        return new MainUserSettingFragment();
    }

    public static RedPckRecordTypeFragment $RedPckRecordTypeFragment() {
        return new RedPckRecordTypeFragment();
    }

    public static RedPckRecordTypeFragment $RedPckRecordTypeFragment(String url_type) {
        return new RedPckRecordTypeFragment();
    }

    public static UserLoginContainFragment $UserLoginContainFragment() {
        return new UserLoginContainFragment();
    }

    public static UserLoginContainFragment $UserLoginContainFragment(String url_type) {
        return new UserLoginContainFragment();
    }

    public static LiveMyFollowPlayFragment $LiveMyFollowPlayFragment() {
        return new LiveMyFollowPlayFragment();
    }

    public static LiveMyFollowPlayFragment $LiveMyFollowPlayFragment(String url_type) {
        return new LiveMyFollowPlayFragment();
    }

    public static WriteCommentFragment $WriteCommentFragment() {
        return new WriteCommentFragment();
    }

    public static WriteCommentFragment $WriteCommentFragment(String url_type) {
        return new WriteCommentFragment();
    }

    public static LiveAllFragment $LiveAllFragment() {
        return new LiveAllFragment();
    }

    public static LiveAllFragment $LiveAllFragment(String url_type) {
        return new LiveAllFragment();
    }

    public static IMUserInGroupRemarkFragment $IMUserInGroupRemarkFragment() {
        return new IMUserInGroupRemarkFragment();
    }

    public static IMUserInGroupRemarkFragment $IMUserInGroupRemarkFragment(String url_type) {
        return new IMUserInGroupRemarkFragment();
    }

    public static UserLoginWithPasswordFragment $UserLoginWithPasswordFragment() {
        return new UserLoginWithPasswordFragment();
    }

    public static UserLoginWithPasswordFragment $UserLoginWithPasswordFragment(String url_type) {
        return new UserLoginWithPasswordFragment();
    }

    public static MainSubjectAllFragment $MainSubjectAllFragment() {
        return new MainSubjectAllFragment();
    }

    public static MainSubjectAllFragment $MainSubjectAllFragment(String url_type) {
        return new MainSubjectAllFragment();
    }

    public static UseDiscountCouponFragment $UseDiscountCouponFragment() {
        return new UseDiscountCouponFragment();
    }

    public static UseDiscountCouponFragment $UseDiscountCouponFragment(String url_type) {
        return new UseDiscountCouponFragment();
    }

    /**
     * Only the no-argument form exists for this activity action, so it takes no String argument as
     * the fragment factories do.
     */
    public static MainTabActivity $MainTabActivity() {
        return new MainTabActivity();
    }

    public static CashierTransferFragment $CashierTransferFragment() {
        return new CashierTransferFragment();
    }

    public static CashierTransferFragment $CashierTransferFragment(String url_type) {
        return new CashierTransferFragment();
    }

    public static MainSubjectCategoryFragment $MainSubjectCategoryFragment() {
        return new MainSubjectCategoryFragment();
    }

    public static MainSubjectCategoryFragment $MainSubjectCategoryFragment(String url_type) {
        return new MainSubjectCategoryFragment();
    }

    public static CashierChargeFragment $CashierChargeFragment() {
        return new CashierChargeFragment();
    }

    public static CashierChargeFragment $CashierChargeFragment(String url_type) {
        return new CashierChargeFragment();
    }

    public static TestPayOrderFragment $TestPayOrderFragment() {
        return new TestPayOrderFragment();
    }

    public static TestPayOrderFragment $TestPayOrderFragment(String url_type) {
        return new TestPayOrderFragment();
    }

    public static OrderMainFragment $OrderMainFragment() {
        return new OrderMainFragment();
    }

    public static OrderMainFragment $OrderMainFragment(String url_type) {
        return new OrderMainFragment();
    }

    public static IMAddGroupListFragment $IMAddGroupListFragment() {
        return new IMAddGroupListFragment();
    }

    public static IMAddGroupListFragment $IMAddGroupListFragment(String url_type) {
        return new IMAddGroupListFragment();
    }

    public static LiveBannerManageFragment $LiveBannerManageFragment() {
        return new LiveBannerManageFragment();
    }

    public static LiveBannerManageFragment $LiveBannerManageFragment(String url_type) {
        return new LiveBannerManageFragment();
    }

    public static LiveHomeFragment $LiveHomeFragment() {
        return new LiveHomeFragment();
    }

    public static LiveHomeFragment $LiveHomeFragment(String url_type) {
        return new LiveHomeFragment();
    }

    public static MainUserInfoFragment $MainUserInfoFragment() {
        return new MainUserInfoFragment();
    }

    public static MainUserInfoFragment $MainUserInfoFragment(String url_type) {
        return new MainUserInfoFragment();
    }

    public static IMGroupMemberMoreFragment $IMGroupMemberMoreFragment() {
        return new IMGroupMemberMoreFragment();
    }

    public static IMGroupMemberMoreFragment $IMGroupMemberMoreFragment(String url_type) {
        return new IMGroupMemberMoreFragment();
    }

    public static MyCommentFragment $MyCommentFragment() {
        return new MyCommentFragment();
    }

    public static MyCommentFragment $MyCommentFragment(String url_type) {
        return new MyCommentFragment();
    }

    public static UserLoginByThirdLoginFragment $UserLoginByThirdLoginFragment() {
        return new UserLoginByThirdLoginFragment();
    }

    public static UserLoginByThirdLoginFragment $UserLoginByThirdLoginFragment(String url_type) {
        return new UserLoginByThirdLoginFragment();
    }

    public static SendRedPackageFragment $SendRedPackageFragment() {
        return new SendRedPackageFragment();
    }

    public static SendRedPackageFragment $SendRedPackageFragment(String url_type) {
        return new SendRedPackageFragment();
    }

    public static CouponFragment $CouponFragment() {
        return new CouponFragment();
    }

    public static CouponFragment $CouponFragment(String url_type) {
        return new CouponFragment();
    }

    public static IMAddFriendsMessageFragment $IMAddFriendsMessageFragment() {
        return new IMAddFriendsMessageFragment();
    }

    public static IMAddFriendsMessageFragment $IMAddFriendsMessageFragment(String url_type) {
        return new IMAddFriendsMessageFragment();
    }

    public static NearMapFragment $NearMapFragment() {
        return new NearMapFragment();
    }

    public static NearMapFragment $NearMapFragment(String url_type) {
        return new NearMapFragment();
    }

    public static IMGroupUserDelFragment $IMGroupUserDelFragment() {
        return new IMGroupUserDelFragment();
    }

    public static IMGroupUserDelFragment $IMGroupUserDelFragment(String url_type) {
        return new IMGroupUserDelFragment();
    }

    public static ConfirmOrderCouponFragment $ConfirmOrderCouponFragment() {
        return new ConfirmOrderCouponFragment();
    }

    public static ConfirmOrderCouponFragment $ConfirmOrderCouponFragment(String url_type) {
        return new ConfirmOrderCouponFragment();
    }

    public static MainIndexCategoryFragment $MainIndexCategoryFragment() {
        return new MainIndexCategoryFragment();
    }

    /**
     * The parameter here is named id rather than url_type. Overload resolution in Java looks only
     * at the parameter types, so callers see the same String signature either way. Adding a second
     * one-String overload for this action would clash at compile time.
     */
    public static MainIndexCategoryFragment $MainIndexCategoryFragment(String id) {
        return new MainIndexCategoryFragment();
    }

    public static WalletPayFragment $WalletPayFragment() {
        return new WalletPayFragment();
    }

    public static WalletPayFragment $WalletPayFragment(String url_type) {
        return new WalletPayFragment();
    }

    public static SplashGuideFragment $SplashGuideFragment() {
        return new SplashGuideFragment();
    }

    public static SplashGuideFragment $SplashGuideFragment(String url_type) {
        return new SplashGuideFragment();
    }

    public static HeadLinesFragment $HeadLinesFragment() {
        return new HeadLinesFragment();
    }

    public static HeadLinesFragment $HeadLinesFragment(String url_type) {
        return new HeadLinesFragment();
    }

    public static LiveMyFollowFragment $LiveMyFollowFragment() {
        return new LiveMyFollowFragment();
    }

    public static LiveMyFollowFragment $LiveMyFollowFragment(String url_type) {
        return new LiveMyFollowFragment();
    }

    public static MainUserMoreToolsFragment $MainUserMoreToolsFragment() {
        return new MainUserMoreToolsFragment();
    }

    public static MainUserMoreToolsFragment $MainUserMoreToolsFragment(String url_type) {
        return new MainUserMoreToolsFragment();
    }

    public static LiveHistoryFragment $LiveHistoryFragment() {
        return new LiveHistoryFragment();
    }

    public static LiveHistoryFragment $LiveHistoryFragment(String url_type) {
        return new LiveHistoryFragment();
    }

    public static NearGroupShopsListFragment $NearGroupShopsListFragment() {
        return new NearGroupShopsListFragment();
    }

    public static NearGroupShopsListFragment $NearGroupShopsListFragment(String url_type) {
        return new NearGroupShopsListFragment();
    }

    public static UserLoginSetPWFragment $UserLoginSetPWFragment() {
        return new UserLoginSetPWFragment();
    }

    public static UserLoginSetPWFragment $UserLoginSetPWFragment(String url_type) {
        return new UserLoginSetPWFragment();
    }

    public static PayOrderFragment $PayOrderFragment() {
        return new PayOrderFragment();
    }

    public static PayOrderFragment $PayOrderFragment(String url_type) {
        return new PayOrderFragment();
    }

    public static CouponViewPagerFragment $CouponViewPagerFragment() {
        return new CouponViewPagerFragment();
    }

    public static CouponViewPagerFragment $CouponViewPagerFragment(String url_type) {
        return new CouponViewPagerFragment();
    }

    public static NearLiveServiceFragment $NearLiveServiceFragment() {
        return new NearLiveServiceFragment();
    }

    public static NearLiveServiceFragment $NearLiveServiceFragment(String url_type) {
        return new NearLiveServiceFragment();
    }

    public static UserLoginWithCodeFragment $UserLoginWithCodeFragment() {
        return new UserLoginWithCodeFragment();
    }

    public static UserLoginWithCodeFragment $UserLoginWithCodeFragment(String url_type) {
        return new UserLoginWithCodeFragment();
    }

    /**
     * Same signature shape as $LoadModel and $Populate: one Object parameter named review. Any
     * reference, null or a boxed primitive compiles.
     */
    public static Recollect $Recollect(Object review) {
        return new Recollect();
    }

    public static LiveEndFragment $LiveEndFragment() {
        return new LiveEndFragment();
    }

    public static LiveEndFragment $LiveEndFragment(String url_type) {
        return new LiveEndFragment();
    }

    public static OrderConmentFragment $OrderConmentFragment() {
        return new OrderConmentFragment();
    }

    public static OrderConmentFragment $OrderConmentFragment(String url_type) {
        return new OrderConmentFragment();
    }

    public static UserLoginBingWXFragment $UserLoginBingWXFragment() {
        return new UserLoginBingWXFragment();
    }

    public static UserLoginBingWXFragment $UserLoginBingWXFragment(String url_type) {
        return new UserLoginBingWXFragment();
    }

    public static LiveGoodsListFragment $LiveGoodsListFragment() {
        return new LiveGoodsListFragment();
    }

    public static LiveGoodsListFragment $LiveGoodsListFragment(String url_type) {
        return new LiveGoodsListFragment();
    }

    public static IMAddFriendsFragment $IMAddFriendsFragment() {
        return new IMAddFriendsFragment();
    }

    public static IMAddFriendsFragment $IMAddFriendsFragment(String url_type) {
        return new IMAddFriendsFragment();
    }

    public static NearThingsSearchResultFragment $NearThingsSearchResultFragment() {
        return new NearThingsSearchResultFragment();
    }

    public static NearThingsSearchResultFragment $NearThingsSearchResultFragment(String url_type) {
        return new NearThingsSearchResultFragment();
    }

    /**
     * Takes a single Object, so any value compiles, including null and autoboxed primitives. No
     * no-argument form exists, so a call must pass exactly one argument.
     */
    public static LoadModel $LoadModel(Object review) {
        return new LoadModel();
    }

    public static IMChatContactsFragment $IMChatContactsFragment() {
        return new IMChatContactsFragment();
    }

    public static IMChatContactsFragment $IMChatContactsFragment(String url_type) {
        return new IMChatContactsFragment();
    }

    public static NearCategoryListFragment $NearCategoryListFragment() {
        return new NearCategoryListFragment();
    }

    public static NearCategoryListFragment $NearCategoryListFragment(String url_type) {
        return new NearCategoryListFragment();
    }

    public static OrderWaitShopFragment $OrderWaitShopFragment() {
        return new OrderWaitShopFragment();
    }

    public static OrderWaitShopFragment $OrderWaitShopFragment(String url_type) {
        return new OrderWaitShopFragment();
    }

    public static FindPwdFragment $FindPwdFragment() {
        return new FindPwdFragment();
    }

    public static FindPwdFragment $FindPwdFragment(String url_type) {
        return new FindPwdFragment();
    }

    public static MainIndexHomeFragment $MainIndexHomeFragment() {
        return new MainIndexHomeFragment();
    }

    public static MainIndexHomeFragment $MainIndexHomeFragment(String url_type) {
        return new MainIndexHomeFragment();
    }

    public static OrderWaitReceiveFragment $OrderWaitReceiveFragment() {
        return new OrderWaitReceiveFragment();
    }

    public static OrderWaitReceiveFragment $OrderWaitReceiveFragment(String url_type) {
        return new OrderWaitReceiveFragment();
    }

    public static IMGroupRemarkFragment $IMGroupRemarkFragment() {
        return new IMGroupRemarkFragment();
    }

    public static IMGroupRemarkFragment $IMGroupRemarkFragment(String url_type) {
        return new IMGroupRemarkFragment();
    }

    public static IMAddGroupFragment $IMAddGroupFragment() {
        return new IMAddGroupFragment();
    }

    public static IMAddGroupFragment $IMAddGroupFragment(String url_type) {
        return new IMAddGroupFragment();
    }

    public static FavoritesFragment $FavoritesFragment() {
        return new FavoritesFragment();
    }

    public static FavoritesFragment $FavoritesFragment(String url_type) {
        return new FavoritesFragment();
    }

    public static ForgetPwdFragment $ForgetPwdFragment() {
        return new ForgetPwdFragment();
    }

    public static ForgetPwdFragment $ForgetPwdFragment(String url_type) {
        return new ForgetPwdFragment();
    }

    public static IMChatFriendsListFragment $IMChatFriendsListFragment() {
        return new IMChatFriendsListFragment();
    }

    public static IMChatFriendsListFragment $IMChatFriendsListFragment(String url_type) {
        return new IMChatFriendsListFragment();
    }

    public static LiveMyFollowPlayBackFragment $LiveMyFollowPlayBackFragment() {
        return new LiveMyFollowPlayBackFragment();
    }

    public static LiveMyFollowPlayBackFragment $LiveMyFollowPlayBackFragment(String url_type) {
        return new LiveMyFollowPlayBackFragment();
    }

    public static LiveInformationManageFragment $LiveInformationManageFragment() {
        return new LiveInformationManageFragment();
    }

    public static LiveInformationManageFragment $LiveInformationManageFragment(String url_type) {
        return new LiveInformationManageFragment();
    }

    public static OrderNoneFragment $OrderNoneFragment() {
        return new OrderNoneFragment();
    }

    public static OrderNoneFragment $OrderNoneFragment(String url_type) {
        return new OrderNoneFragment();
    }

    public static OriginalAppalyRefundFragment $OriginalAppalyRefundFragment() {
        return new OriginalAppalyRefundFragment();
    }

    public static OriginalAppalyRefundFragment $OriginalAppalyRefundFragment(String url_type) {
        return new OriginalAppalyRefundFragment();
    }

    public static SplashNewFragment $SplashNewFragment() {
        return new SplashNewFragment();
    }

    public static SplashNewFragment $SplashNewFragment(String url_type) {
        return new SplashNewFragment();
    }

    public static CodePayResultFragment $CodePayResultFragment() {
        return new CodePayResultFragment();
    }

    public static CodePayResultFragment $CodePayResultFragment(String url_type) {
        return new CodePayResultFragment();
    }

    /**
     * This is the only form, so every call must supply an int id. A long value does not narrow
     * implicitly and fails to compile.
     */
    public static Notification $Notification(int id) {
        return new Notification();
    }

    /**
     * Only a no-argument form exists, so a call that passes a title or message does not compile.
     */
    public static AlertDialog $AlertDialog() {
        return new AlertDialog();
    }

    public static UserResetPasswordFragment $UserResetPasswordFragment() {
        return new UserResetPasswordFragment();
    }

    public static UserResetPasswordFragment $UserResetPasswordFragment(String url_type) {
        return new UserResetPasswordFragment();
    }

    public static FeedBackFragment $FeedBackFragment() {
        return new FeedBackFragment();
    }

    public static FeedBackFragment $FeedBackFragment(String url_type) {
        return new FeedBackFragment();
    }

    public static UserLoginBindPhoneFragment $UserLoginBindPhoneFragment() {
        return new UserLoginBindPhoneFragment();
    }

    public static UserLoginBindPhoneFragment $UserLoginBindPhoneFragment(String url_type) {
        return new UserLoginBindPhoneFragment();
    }

    public static IMGroupInfoFragment $IMGroupInfoFragment() {
        return new IMGroupInfoFragment();
    }

    public static IMGroupInfoFragment $IMGroupInfoFragment(String url_type) {
        return new IMGroupInfoFragment();
    }

    public static OrderReadyToPayFragment $OrderReadyToPayFragment() {
        return new OrderReadyToPayFragment();
    }

    public static OrderReadyToPayFragment $OrderReadyToPayFragment(String url_type) {
        return new OrderReadyToPayFragment();
    }

    public static MainUserCodeFragment $MainUserCodeFragment() {
        return new MainUserCodeFragment();
    }

    public static MainUserCodeFragment $MainUserCodeFragment(String url_type) {
        return new MainUserCodeFragment();
    }

    public static OrderRefundFragment $OrderRefundFragment() {
        return new OrderRefundFragment();
    }

    public static OrderRefundFragment $OrderRefundFragment(String url_type) {
        return new OrderRefundFragment();
    }

    public static LiveBackFragment $LiveBackFragment() {
        return new LiveBackFragment();
    }

    public static LiveBackFragment $LiveBackFragment(String url_type) {
        return new LiveBackFragment();
    }

    public static ZixunMainFragment $ZixunMainFragment() {
        return new ZixunMainFragment();
    }

    /**
     * The parameter is named type, but the signature is still a single String. A second one-String
     * overload for this action would be a compile-time duplicate.
     */
    public static ZixunMainFragment $ZixunMainFragment(String type) {
        return new ZixunMainFragment();
    }

    /**
     * Only the no-argument form exists for this activity action.
     */
    public static LogoActivity $LogoActivity() {
        return new LogoActivity();
    }

    public static SearchResultFragment $SearchResultFragment() {
        return new SearchResultFragment();
    }

    public static SearchResultFragment $SearchResultFragment(String url_type) {
        return new SearchResultFragment();
    }

    /**
     * The no-argument form is one of three overloads, and the compiler chooses among them purely
     * by argument count and type.
     */
    public static DateDialog $DateDialog() {
        return new DateDialog();
    }

    /**
     * A bare null argument picks this overload, because the other two forms take no arguments or
     * primitives only. A Calendar subclass such as GregorianCalendar also resolves here.
     */
    public static DateDialog $DateDialog(java.util.Calendar selectDate) {
        return new DateDialog();
    }

    /**
     * The three ints are taken by position only, so calls that swap year, month and day still
     * compile. The compiler cannot catch a call with the day and month in the wrong order. A long
     * or double argument does not compile here, while byte, short and char widen to int.
     */
    public static DateDialog $DateDialog(int year, int month, int day) {
        return new DateDialog();
    }

    public static IMRelationshipChangeFragment $IMRelationshipChangeFragment() {
        return new IMRelationshipChangeFragment();
    }

    public static IMRelationshipChangeFragment $IMRelationshipChangeFragment(String url_type) {
        return new IMRelationshipChangeFragment();
    }

    public static LiveAnchorFragment $LiveAnchorFragment() {
        return new LiveAnchorFragment();
    }

    public static LiveAnchorFragment $LiveAnchorFragment(String url_type) {
        return new LiveAnchorFragment();
    }

    public static UserLoginFragment $UserLoginFragment() {
        return new UserLoginFragment();
    }

    public static UserLoginFragment $UserLoginFragment(String url_type) {
        return new UserLoginFragment();
    }

    /**
     * The no-argument form is one of three overloads chosen by argument count and type.
     */
    public static TimeDialog $TimeDialog() {
        return new TimeDialog();
    }

    /**
     * A bare null argument picks this overload, because it is the only one-argument form that
     * takes a reference type. A Calendar subclass also resolves here.
     */
    public static TimeDialog $TimeDialog(java.util.Calendar selectTime) {
        return new TimeDialog();
    }

    /**
     * Hours and minute are both plain ints taken by position, so swapping them still compiles and
     * goes unnoticed. Literals of type long do not match this overload and fail to compile.
     */
    public static TimeDialog $TimeDialog(int hours, int minute) {
        return new TimeDialog();
    }

    /**
     * Only a no-argument form exists, so the returned object carries no argument from this call.
     */
    public static UIThread $UIThread() {
        return new UIThread();
    }

    /**
     * Only the no-argument form exists for this activity action.
     */
    public static ContainerActivity $ContainerActivity() {
        return new ContainerActivity();
    }

    public static SetNickNameFragment $SetNickNameFragment() {
        return new SetNickNameFragment();
    }

    public static SetNickNameFragment $SetNickNameFragment(String url_type) {
        return new SetNickNameFragment();
    }

    public static NearLeisureEntertainmentFragment $NearLeisureEntertainmentFragment() {
        return new NearLeisureEntertainmentFragment();
    }

    public static NearLeisureEntertainmentFragment $NearLeisureEntertainmentFragment(String url_type) {
        return new NearLeisureEntertainmentFragment();
    }

    public static ProductInfoFragment $ProductInfoFragment() {
        return new ProductInfoFragment();
    }

    public static ProductInfoFragment $ProductInfoFragment(String url_type) {
        return new ProductInfoFragment();
    }

    /**
     * This is the only form, so $Call() with no argument does not compile. A bare null resolves
     * here because no other overload exists.
     */
    public static Call $Call(String p_Number) {
        return new Call();
    }

    public static HeadLinesCommentFragment $HeadLinesCommentFragment() {
        return new HeadLinesCommentFragment();
    }

    public static HeadLinesCommentFragment $HeadLinesCommentFragment(String url_type) {
        return new HeadLinesCommentFragment();
    }

    public static NewAddressFragment $NewAddressFragment() {
        return new NewAddressFragment();
    }

    public static NewAddressFragment $NewAddressFragment(String url_type) {
        return new NewAddressFragment();
    }

    public static SetTestNumBeforeSetPwdFragment $SetTestNumBeforeSetPwdFragment() {
        return new SetTestNumBeforeSetPwdFragment();
    }

    public static SetTestNumBeforeSetPwdFragment $SetTestNumBeforeSetPwdFragment(String url_type) {
        return new SetTestNumBeforeSetPwdFragment();
    }

    public static LivePrepareFragment $LivePrepareFragment() {
        return new LivePrepareFragment();
    }

    public static LivePrepareFragment $LivePrepareFragment(String url_type) {
        return new LivePrepareFragment();
    }

    public static CashierSaleCenterNewFragment $CashierSaleCenterNewFragment() {
        return new CashierSaleCenterNewFragment();
    }

    public static CashierSaleCenterNewFragment $CashierSaleCenterNewFragment(String url_type) {
        return new CashierSaleCenterNewFragment();
    }

    public static ConfirmationOfOrderFragment $ConfirmationOfOrderFragment() {
        return new ConfirmationOfOrderFragment();
    }

    public static ConfirmationOfOrderFragment $ConfirmationOfOrderFragment(String url_type) {
        return new ConfirmationOfOrderFragment();
    }

    /**
     * Takes a single Object, so any value compiles, including null and autoboxed primitives. No
     * no-argument form exists.
     */
    public static Populate $Populate(Object review) {
        return new Populate();
    }

    public static IMUserRemarkFragment $IMUserRemarkFragment() {
        return new IMUserRemarkFragment();
    }

    public static IMUserRemarkFragment $IMUserRemarkFragment(String url_type) {
        return new IMUserRemarkFragment();
    }

    public static CashierOnlineNewFragment $CashierOnlineNewFragment() {
        return new CashierOnlineNewFragment();
    }

    public static CashierOnlineNewFragment $CashierOnlineNewFragment(String url_type) {
        return new CashierOnlineNewFragment();
    }

    public static IMChatSystemContactsListFragment $IMChatSystemContactsListFragment() {
        return new IMChatSystemContactsListFragment();
    }

    public static IMChatSystemContactsListFragment $IMChatSystemContactsListFragment(String url_type) {
        return new IMChatSystemContactsListFragment();
    }

    public static MainCategoryFragment $MainCategoryFragment() {
        return new MainCategoryFragment();
    }

    public static MainCategoryFragment $MainCategoryFragment(String url_type) {
        return new MainCategoryFragment();
    }

    /**
     * Only a no-argument form exists, so arguments cannot be passed at creation.
     */
    public static ProgressDialog $ProgressDialog() {
        return new ProgressDialog();
    }

    public static OrderDetailFragment $OrderDetailFragment() {
        return new OrderDetailFragment();
    }

    public static OrderDetailFragment $OrderDetailFragment(String url_type) {
        return new OrderDetailFragment();
    }

    public static CashierOnlineFragment $CashierOnlineFragment() {
        return new CashierOnlineFragment();
    }

    public static CashierOnlineFragment $CashierOnlineFragment(String url_type) {
        return new CashierOnlineFragment();
    }

    public static HeadLinesListFragment $HeadLinesListFragment() {
        return new HeadLinesListFragment();
    }

    public static HeadLinesListFragment $HeadLinesListFragment(String url_type) {
        return new HeadLinesListFragment();
    }

    /**
     * Only the no-argument form exists for this activity action.
     */
    public static PopupPushActivity $PopupPushActivity() {
        return new PopupPushActivity();
    }

    /**
     * Both arguments are required because no shorter overload exists. The view parameter accepts
     * null at compile time. The int parameter accepts byte, short and char by widening, but not
     * long.
     */
    public static Animate $Animate(android.view.View view, int animationId) {
        return new Animate();
    }

    public static UserRegisterFragment $UserRegisterFragment() {
        return new UserRegisterFragment();
    }

    public static UserRegisterFragment $UserRegisterFragment(String url_type) {
        return new UserRegisterFragment();
    }

    public static CashierCenterChargeDetailFragment $CashierCenterChargeDetailFragment() {
        return new CashierCenterChargeDetailFragment();
    }

    public static CashierCenterChargeDetailFragment $CashierCenterChargeDetailFragment(String url_type) {
        return new CashierCenterChargeDetailFragment();
    }

    public static LiveCategoryFragment $LiveCategoryFragment() {
        return new LiveCategoryFragment();
    }

    public static LiveCategoryFragment $LiveCategoryFragment(String url_type) {
        return new LiveCategoryFragment();
    }

    public static IMGroupListFragment $IMGroupListFragment() {
        return new IMGroupListFragment();
    }

    public static IMGroupListFragment $IMGroupListFragment(String url_type) {
        return new IMGroupListFragment();
    }

    public static LiveContainFragment $LiveContainFragment() {
        return new LiveContainFragment();
    }

    public static LiveContainFragment $LiveContainFragment(String url_type) {
        return new LiveContainFragment();
    }

    /**
     * Only a no-argument form exists, so the returned object carries no argument from this call.
     */
    public static Background $Background() {
        return new Background();
    }

    public static MainTabFragment $MainTabFragment() {
        return new MainTabFragment();
    }

    public static MainTabFragment $MainTabFragment(String url_type) {
        return new MainTabFragment();
    }

    public static TakePhotoFragment $TakePhotoFragment() {
        return new TakePhotoFragment();
    }

    public static TakePhotoFragment $TakePhotoFragment(String url_type) {
        return new TakePhotoFragment();
    }

    public static IMChatContactsGroupManageFragment $IMChatContactsGroupManageFragment() {
        return new IMChatContactsGroupManageFragment();
    }

    public static IMChatContactsGroupManageFragment $IMChatContactsGroupManageFragment(String url_type) {
        return new IMChatContactsGroupManageFragment();
    }

    public static PointsPckFragment $PointsPckFragment() {
        return new PointsPckFragment();
    }

    public static PointsPckFragment $PointsPckFragment(String url_type) {
        return new PointsPckFragment();
    }

    public static SetPwdFragment $SetPwdFragment() {
        return new SetPwdFragment();
    }

    public static SetPwdFragment $SetPwdFragment(String url_type) {
        return new SetPwdFragment();
    }

    public static HybridFragment $HybridFragment() {
        return new HybridFragment();
    }

    /**
     * The parameter is named loadUrl, but the signature is still one String. A bare null resolves
     * to this overload rather than the no-argument one.
     */
    public static HybridFragment $HybridFragment(String loadUrl) {
        return new HybridFragment();
    }

    public static LiveDetailFragment $LiveDetailFragment() {
        return new LiveDetailFragment();
    }

    /**
     * The parameter is named id, but overload choice depends only on the String type. A bare null
     * resolves here.
     */
    public static LiveDetailFragment $LiveDetailFragment(String id) {
        return new LiveDetailFragment();
    }

    public static UserLoginByPhoneFragment $UserLoginByPhoneFragment() {
        return new UserLoginByPhoneFragment();
    }

    public static UserLoginByPhoneFragment $UserLoginByPhoneFragment(String url_type) {
        return new UserLoginByPhoneFragment();
    }

    public static IMFriendNewFragment $IMFriendNewFragment() {
        return new IMFriendNewFragment();
    }

    public static IMFriendNewFragment $IMFriendNewFragment(String url_type) {
        return new IMFriendNewFragment();
    }

    public static MainChatListFragment $MainChatListFragment() {
        return new MainChatListFragment();
    }

    public static MainChatListFragment $MainChatListFragment(String url_type) {
        return new MainChatListFragment();
    }

    public static LiveGoodsSearchFragment $LiveGoodsSearchFragment() {
        return new LiveGoodsSearchFragment();
    }

    public static LiveGoodsSearchFragment $LiveGoodsSearchFragment(String url_type) {
        return new LiveGoodsSearchFragment();
    }

    public static NearShopsListFragment $NearShopsListFragment() {
        return new NearShopsListFragment();
    }

    public static NearShopsListFragment $NearShopsListFragment(String url_type) {
        return new NearShopsListFragment();
    }

    public static MainUserAboutUsFragment $MainUserAboutUsFragment() {
        return new MainUserAboutUsFragment();
    }

    public static MainUserAboutUsFragment $MainUserAboutUsFragment(String url_type) {
        return new MainUserAboutUsFragment();
    }

    public static ApplyForAfterSaleFragment $ApplyForAfterSaleFragment() {
        return new ApplyForAfterSaleFragment();
    }

    public static ApplyForAfterSaleFragment $ApplyForAfterSaleFragment(String url_type) {
        return new ApplyForAfterSaleFragment();
    }

    public static MainSameCityFragment $MainSameCityFragment() {
        return new MainSameCityFragment();
    }

    public static MainSameCityFragment $MainSameCityFragment(String url_type) {
        return new MainSameCityFragment();
    }

    public static IMGroupUserAddFragment $IMGroupUserAddFragment() {
        return new IMGroupUserAddFragment();
    }

    public static IMGroupUserAddFragment $IMGroupUserAddFragment(String url_type) {
        return new IMGroupUserAddFragment();
    }

    public static LiveNoticeManageFragment $LiveNoticeManageFragment() {
        return new LiveNoticeManageFragment();
    }

    public static LiveNoticeManageFragment $LiveNoticeManageFragment(String url_type) {
        return new LiveNoticeManageFragment();
    }

    public static MainIndexFragment $MainIndexFragment() {
        return new MainIndexFragment();
    }

    public static MainIndexFragment $MainIndexFragment(String url_type) {
        return new MainIndexFragment();
    }

    public static MessageAllFragment $MessageAllFragment() {
        return new MessageAllFragment();
    }

    public static MessageAllFragment $MessageAllFragment(String url_type) {
        return new MessageAllFragment();
    }

    public static LiveLivingFragment $LiveLivingFragment() {
        return new LiveLivingFragment();
    }

    public static LiveLivingFragment $LiveLivingFragment(String url_type) {
        return new LiveLivingFragment();
    }

    /**
     * Every nested action class has an empty body, so its only constructor is the implicit one,
     * which calls super() with no arguments. Each Gate superclass must therefore keep a
     * no-argument constructor visible from this package, or both the class and its factory method
     * stop compiling. The classes are static, so new ZixunMainFragment() needs no enclosing Action
     * instance.
     */
    public static class ZixunMainFragment extends com.sellero.shop.fragment.cart.NullFragmentTransaction {}

    public static class ZXingResultFragment extends com.sellero.shop.fragment.NoOpZXingResultFragmentTransactor {}

    /**
     * Like the other activity actions, this adds no members to its Gate. Its factory takes no
     * arguments.
     */
    public static class ZXingActivity extends com.sellero.shop.activity.main.ZXingActivityActionStub {}

    public static class WriteCommentFragment extends com.sellero.shop.fragment.NoOpWriteCommentBuilder {}

    public static class WalletPayFragment extends com.sellero.shop.fragment.codepay.NoOpFragmentAction {}

    public static class UserResetPasswordFragment extends com.sellero.shop.fragment.login.FragmentTransactionStub {}

    public static class UserRegisterFragment extends com.sellero.shop.fragment.login.SimpleFragmentLauncher {}

    public static class UserLoginWithPasswordFragment extends com.sellero.shop.fragment.login.ChainedWithPasswordFragmentBuilder {}

    public static class UserLoginWithCodeFragment extends com.sellero.shop.fragment.login.ChainedWithCodeFragmentBuilder {}

    public static class UserLoginSetPWFragment extends com.sellero.shop.fragment.login.ChainedSetPwFragmentBuilder {}

    public static class UserLoginFragment extends com.sellero.shop.fragment.login.FragmentActionStub {}

    public static class UserLoginContainFragment extends com.sellero.shop.fragment.login.NoOpLoginFragmentBuilder {}

    public static class UserLoginByThirdLoginFragment extends com.sellero.shop.fragment.login.NoOpFragmentSwitcher {}

    public static class UserLoginByPhoneFragment extends com.sellero.shop.fragment.login.PhoneLoginActionStub {}

    public static class UserLoginBingWXFragment extends com.sellero.shop.fragment.login.BindWxActionStub {}

    public static class UserLoginBindPhoneFragment extends com.sellero.shop.fragment.login.BindPhoneActionStub {}

    public static class UseDiscountCouponFragment extends com.sellero.shop.fragment.coupon.NoOpFragmentTransactionBuilder {}

    /**
     * Adds no members. All behaviour comes from UIThreadGate.
     */
    public static class UIThread extends UIThreadGate {}

    /**
     * Inside Action the simple name Toast always means this nested class, never
     * android.widget.Toast. Code in this file that needs the platform widget must use its fully
     * qualified name. A caller that single-type-imports android.widget.Toast and also imports
     * Action.* on demand gets the platform class for the bare name, since single-type imports
     * shadow on-demand ones.
     */
    public static class Toast extends ToastGate {}

    /**
     * Adds no members. All three $TimeDialog overloads construct this same class.
     */
    public static class TimeDialog extends TimeDialogGate {}

    public static class TestPayOrderFragment extends com.sellero.shop.fragment.pay.NoopPayFragmentBuilder {}

    public static class TakePhotoFragment extends com.sellero.shop.fragment.NoOpFragmentAction {}

    public static class SubordinateFriendFragment extends com.sellero.shop.fragment.SubordinateFriendFragmentActionNoop {}

    public static class SubordinateFragment extends com.sellero.shop.fragment.SubordinateFragmentActionNoop {}

    public static class SplashNewFragment extends com.sellero.shop.fragment.SplashNewFragmentActionStub {}

    public static class SplashGuideFragment extends com.sellero.shop.fragment.SplashGuideFragmentActionStub {}

    public static class SetTestNumBeforeSetPwdFragment extends com.sellero.shop.fragment.im.SetTestNumBeforeSetPwdFragmentGate {}

    public static class SetPwdFragment extends com.sellero.shop.fragment.im.NoOpSetPwdFragmentAction {}

    public static class SetNickNameFragment extends com.sellero.shop.fragment.NoOpSetNickNameFragmentAction {}

    public static class SendRedPackageFragment extends com.sellero.shop.fragment.im.TargetFragmentLauncher {}

    public static class SearchResultFragment extends com.sellero.shop.fragment.search.NoOpFragmentBuilder {}

    public static class SearchFragment extends com.sellero.shop.fragment.search.FragmentChain {}

    public static class RedPckRecordTypeFragment extends com.sellero.shop.fragment.im.ChainFragmentLauncher {}

    public static class RedPckRecordFragment extends com.sellero.shop.fragment.im.RedPckRecordNoOpTransaction {}

    /**
     * Adds no members. It is built by $Recollect, which accepts any Object.
     */
    public static class Recollect extends RecollectGate {}

    /**
     * Adds no members. It is built by $PutModel, which accepts any Object.
     */
    public static class PutModel extends PutModelGate {}

    /**
     * Inside Action the simple name ProgressDialog refers to this class and shadows
     * android.app.ProgressDialog.
     */
    public static class ProgressDialog extends ProgressDialogGate {}

    public static class ProfessorListFragment extends com.sellero.shop.fragment.NoOpProfessorListFragmentBuilder {}

    public static class ProfessorDetailFragment extends com.sellero.shop.fragment.NoOpProfessorDetailFragmentAction {}

    public static class ProductInfoFragment extends com.sellero.shop.fragment.productinfo.ProductInfoFragmentNoOpHelper {}

    /**
     * Adds no members to PopupPushActivityGate. Its factory takes no arguments.
     */
    public static class PopupPushActivity extends PopupPushActivityGate {}

    /**
     * Adds no members. It is built by $Populate, which accepts any Object.
     */
    public static class Populate extends PopulateGate {}

    public static class PointsPckFragment extends com.sellero.shop.fragment.im.NoOpPointsPckFragmentAction {}

    public static class PayOrderResultFragment extends com.sellero.shop.fragment.pay.PayOrderResultFragmentBuilderStub {}

    public static class PayOrderFragment extends com.sellero.shop.fragment.pay.PayOrderFragmentBuilderStub {}

    public static class OriginalAppalyRefundFragment extends com.sellero.shop.fragment.order.NoOpFragmentLauncher {}

    public static class OrderWaitShopFragment extends com.sellero.shop.fragment.order.OrderWaitShopFragmentActionStub {}

    public static class OrderWaitReceiveFragment extends com.sellero.shop.fragment.order.OrderWaitReceiveFragmentChainBuilder {}

    public static class OrderRefundFragment extends com.sellero.shop.fragment.order.OrderRefundFragmentChainBuilder {}

    public static class OrderReadyToPayFragment extends com.sellero.shop.fragment.order.NoOpTransactionBuilder {}

    public static class OrderNoneFragment extends com.sellero.shop.fragment.order.NoOpFragmentTransactionAction {}

    public static class OrderMainFragment extends com.sellero.shop.fragment.order.NoOpOrderMainFragmentAction {}

    public static class OrderDetailFragment extends com.sellero.shop.fragment.order.NoOpOrderDetailFragmentAction {}

    public static class OrderConmentFragment extends com.sellero.shop.fragment.order.NoOpOrderCommentFragmentAction {}

    /**
     * Inside Action the simple name Notification refers to this class and shadows
     * android.app.Notification.
     */
    public static class Notification extends NotificationGate {}

    public static class NewAddressFragment extends com.sellero.shop.fragment.NoOpFragmentTransactionBuilder {}

    public static class NearThingsSearchResultFragment extends com.sellero.shop.fragment.near.NearThingsSearchActionBuilder {}

    public static class NearShopsListFragment extends com.sellero.shop.fragment.near.NoOpFragmentTransactionAction {}

    public static class NearMapFragment extends com.sellero.shop.fragment.near.NoOpNearMapFragmentBuilder {}

    public static class NearLiveServiceFragment extends com.sellero.shop.fragment.near.NoOpFragmentLauncher {}

    public static class NearLeisureEntertainmentFragment extends com.sellero.shop.fragment.near.NoOpFragmentBuilder {}

    public static class NearGroupShopsListFragment extends com.sellero.shop.fragment.near.NearFragmentNoOpBuilder {}

    public static class NearDeliciousShopsListFragment extends com.sellero.shop.fragment.near.FragmentTransactionBuilder {}

    public static class NearCityListFragment extends com.sellero.shop.fragment.near.NearCityListFragmentActionBase {}

    public static class NearCategoryListFragment extends com.sellero.shop.fragment.near.NearCategoryListActionBuilder {}

    public static class MyCommentFragment extends com.sellero.shop.fragment.NoOpFragmentBuilder {}

    public static class MessageCenterFragment extends MessageCenterFragmentGate {}

    public static class MessageAllFragment extends MessageAllFragmentGate {}

    public static class MainUserSettingFragment extends MainUserSettingFragmentGate {}

    public static class MainUserMoreToolsFragment extends MainUserMoreToolsFragmentGate {}

    public static class MainUserInfoFragment extends com.sellero.shop.fragment.main.MainUserInfoFragmentActionStub {}

    public static class MainUserFragment extends com.sellero.shop.fragment.main.MainUserFragmentActionStub {}

    public static class MainUserCodeFragment extends com.sellero.shop.fragment.main.NoOpUserCodeLauncher {}

    public static class MainUserAboutUsFragment extends com.sellero.shop.fragment.main.NoOpAboutUsFragmentLauncher {}

    public static class MainTabFragment extends com.sellero.shop.fragment.main.NoOpFragmentTransactionBuilder {}

    /**
     * Adds no members to MainTabActivityGate. Its factory takes no arguments.
     */
    public static class MainTabActivity extends MainTabActivityGate {}

    public static class MainSubjectFragment extends com.sellero.shop.fragment.main.NoOpSubjectFragmentAction {}

    public static class MainSubjectCategoryFragment extends com.sellero.shop.fragment.main.NoOpMainSubjectCategoryFragmentBuilder {}

    public static class MainSubjectAllFragment extends com.sellero.shop.fragment.main.NoOpMainSubjectAllFragmentBuilder {}

    public static class MainSameCityFragment extends com.sellero.shop.fragment.main.NoOpTransactionBuilder {}

    public static class MainIndexHomeFragment extends com.sellero.shop.fragment.main.NoOpIndexHomeFragmentBuilder {}

    public static class MainIndexFragment extends com.sellero.shop.fragment.main.ChainedFragmentBuilder {}

    /**
     * Adds no members. Both $MainIndexCategoryFragment overloads construct this same class.
     */
    public static class MainIndexCategoryFragment extends com.sellero.shop.fragment.main.MainFragmentBuilder {}

    public static class MainChatListFragment extends com.sellero.shop.fragment.main.ChatListFragmentTransactorStub {}

    public static class MainCategoryFragment extends com.sellero.shop.fragment.main.FragmentTransactionBuilder2 {}

    /**
     * Adds no members to LogoActivityGate. Its factory takes no arguments.
     */
    public static class LogoActivity extends com.sellero.shop.activity.LogoActionDefaults {}

    /**
     * Adds no members. It is built by $LoadModel, which accepts any Object.
     */
    public static class LoadModel extends LoadModelGate {}

    public static class LiveTabFragment extends com.sellero.shop.fragment.live.StubFragmentTransactionBuilder {}

    public static class LivePrepareFragment extends com.sellero.shop.fragment.live.LiveFragmentTransactionStub {}

    public static class LiveNoticeManageFragment extends com.sellero.shop.fragment.live.NoOpFragmentBuilder {}

    public static class LiveNoticeLiveManageFragment extends com.sellero.shop.fragment.live.LiveFragmentBuilder3 {}

    public static class LiveMyFollowPlayFragment extends com.sellero.shop.fragment.live.LiveFragmentBuilder2 {}

    public static class LiveMyFollowPlayBackFragment extends com.sellero.shop.fragment.live.NoOpFragmentLauncher2 {}

    public static class LiveMyFollowFragment extends com.sellero.shop.fragment.live.NoopFragmentAction {}

    public static class LiveLivingFragment extends com.sellero.shop.fragment.live.NoOpFragmentLauncher {}

    public static class LiveInformationManageFragment extends com.sellero.shop.fragment.live.NoOpLiveInfoManageAction {}

    public static class LiveHomeFragment extends com.sellero.shop.fragment.live.NoOpFragmentTransactor {}

    public static class LiveHistoryFragment extends com.sellero.shop.fragment.live.NoOpLiveHistoryFragmentLauncher {}

    public static class LiveGoodsSearchFragment extends com.sellero.shop.fragment.live.NoOpLiveGoodsSearchLauncher {}

    public static class LiveGoodsListFragment extends com.sellero.shop.fragment.live.LiveFragmentBuilder {}

    public static class LiveEndFragment extends com.sellero.shop.fragment.live.LiveEndFragmentActionDefaults {}

    /**
     * Adds no members. Both $LiveDetailFragment overloads construct this same class.
     */
    public static class LiveDetailFragment extends com.sellero.shop.fragment.live.FragmentLauncherStub {}

    public static class LiveContainFragment extends com.sellero.shop.fragment.live.NoOpLiveContainAction {}

    public static class LiveCategoryFragment extends com.sellero.shop.fragment.live.NoOpLiveCategoryFragmentAction {}

    public static class LiveBannerManageFragment extends com.sellero.shop.fragment.live.NoOpFragmentBuilder2 {}

    public static class LiveBackFragment extends com.sellero.shop.fragment.live.LiveBackFragmentStub {}

    public static class LiveAnchorFragment extends com.sellero.shop.fragment.live.ReusableFragmentLauncher {}

    public static class LiveAllFragment extends LiveAllFragmentGate {}

    public static class IMUserRemarkFragment extends com.sellero.shop.fragment.im.NoOpFragmentTransactionAction {}

    public static class IMUserInfoFragment extends com.sellero.shop.fragment.im.ChainedUserInfoFragmentLauncher {}

    public static class IMUserInGroupRemarkFragment extends com.sellero.shop.fragment.im.UserRemarkFragmentLauncher {}

    public static class IMRelationshipChangeFragment extends com.sellero.shop.fragment.im.NoOpFragmentActionHolder {}

    public static class IMGroupUserDelFragment extends com.sellero.shop.fragment.im.NoOpFragmentAction3 {}

    public static class IMGroupUserAddFragment extends com.sellero.shop.fragment.im.NoOpFragmentAction2 {}

    public static class IMGroupRemarkFragment extends com.sellero.shop.fragment.im.StubFragmentBuilder {}

    public static class IMGroupMemberMoreFragment extends com.sellero.shop.fragment.im.StubFragmentLauncher {}

    public static class IMGroupListFragment extends com.sellero.shop.fragment.im.SimpleFragmentAction {}

    public static class IMGroupInfoFragment extends com.sellero.shop.fragment.im.NoOpFragmentLauncher3 {}

    public static class IMGroupAnnouncementFragment extends com.sellero.shop.fragment.im.ImGroupAnnouncementActionStub {}

    public static class IMFriendNewFragment extends com.sellero.shop.fragment.im.ImFriendNewActionStub {}

    public static class IMChatTypeListFragment extends com.sellero.shop.fragment.im.ChatTypeListFragmentFluentBuilder {}

    public static class IMChatSystemContactsListFragment extends com.sellero.shop.fragment.im.ChatSystemContactsListFragmentFluentBuilder {}

    public static class IMChatFriendsListFragment extends com.sellero.shop.fragment.im.NoOpFragmentTransactionBuilder {}

    public static class IMChatFragment extends com.sellero.shop.fragment.im.NoOpFragmentLauncher2 {}

    public static class IMChatContactsListFragment extends com.sellero.shop.fragment.im.NoOpFragmentLauncher {}

    public static class IMChatContactsGroupManageFragment extends com.sellero.shop.fragment.im.ImChatGroupManageFragmentTransactorStub {}

    public static class IMChatContactsFragment extends com.sellero.shop.fragment.im.ImChatContactsFragmentTransactorStub {}

    public static class IMAddGroupListFragment extends com.sellero.shop.fragment.im.NoOpFragmentAction {}

    public static class IMAddGroupFragment extends com.sellero.shop.fragment.im.NoOpFragmentAction6 {}

    public static class IMAddFriendsMessageFragment extends com.sellero.shop.fragment.im.IMAddFriendsMessageFragmentActionStub {}

    public static class IMAddFriendsFragment extends com.sellero.shop.fragment.im.IMAddFriendsFragmentActionStub {}

    /**
     * Adds no members. Both $HybridFragment overloads construct this same class.
     */
    public static class HybridFragment extends com.sellero.shop.fragment.hybrid.NoOpHybridFragmentBuilder {}

    public static class HeadLinesListFragment extends com.sellero.shop.fragment.headlines.NullFragmentBuilder {}

    public static class HeadLinesFragment extends com.sellero.shop.fragment.headlines.FragmentTransactionActionNoOp {}

    public static class HeadLinesDetailFragment extends com.sellero.shop.fragment.headlines.HeadLinesDetailFragmentActionStub {}

    public static class HeadLinesCommentFragment extends com.sellero.shop.fragment.headlines.NoOpFragmentBuilder {}

    public static class GoodsLinearShowFragment extends com.sellero.shop.fragment.goods.NoOpGoodsLinearShowAction {}

    public static class ForgetPwdFragment extends com.sellero.shop.fragment.im.FragmentArgs {}

    public static class FindPwdFragment extends com.sellero.shop.fragment.im.NoOpFragmentAction4 {}

    public static class FeedBackFragment extends com.sellero.shop.fragment.NoOpFragmentLauncher {}

    public static class FavoritesFragment extends com.sellero.shop.fragment.NoOpFavoritesFragmentTransactor {}

    /**
     * Adds no members. All three $DateDialog overloads construct this same class.
     */
    public static class DateDialog extends DateDialogGate {}

    public static class CouponViewPagerFragment extends com.sellero.shop.fragment.coupon.NoOpFragmentLauncher {}

    public static class CouponFragment extends com.sellero.shop.fragment.coupon.CouponFragmentBuilderAction {}

    /**
     * Adds no members to ContainerActivityGate. Its factory takes no arguments.
     */
    public static class ContainerActivity extends com.sellero.shop.activity.ContainerActionDefaults {}

    public static class ConfirmationOfOrderFragment extends com.sellero.shop.fragment.NoOpConfirmationOfOrderFragmentTransactor {}

    public static class ConfirmOrderCouponFragment extends com.sellero.shop.fragment.coupon.ConfirmOrderCouponFragmentBuilderAction {}

    public static class CodePayResultFragment extends com.sellero.shop.fragment.codepay.NoOpFragmentLauncher {}

    public static class CashierTransferFragment extends com.sellero.shop.fragment.cashier.NoOpCashierTransferTransactionBuilder {}

    public static class CashierSaleCenterNewFragment extends com.sellero.shop.fragment.cashier.NoOpCashierSaleCenterTransactionBuilder {}

    public static class CashierOnlineNewFragment extends com.sellero.shop.fragment.cashier.NoOpFragmentTransactionBuilder {}

    public static class CashierOnlineFragment extends com.sellero.shop.fragment.cashier.ChainableFragmentBuilder {}

    public static class CashierChargeFragment extends com.sellero.shop.fragment.cashier.NoOpFragmentLauncher {}

    public static class CashierCenterDetailFragment extends com.sellero.shop.fragment.cashier.CashierDetailActionStub {}

    public static class CashierCenterChargeDetailFragment extends com.sellero.shop.fragment.cashier.CashierChargeDetailActionStub {}

    /**
     * Adds no members. It is built only through $Call, which requires a String.
     */
    public static class Call extends CallGate {}

    public static class Background extends BackgroundGate {}

    public static class ApplyForAfterSaleFragment extends com.sellero.shop.fragment.order.NullApplyForAfterSaleFragmentBuilder {}

    public static class AppalyRefundFragment extends com.sellero.shop.fragment.order.NullFragmentBuilder {}

    /**
     * Adds no members. It is built only through $Animate, which requires a view and an int.
     */
    public static class Animate extends AnimateGate {}

    public static class AllEvaluationFragment extends com.sellero.shop.fragment.evaluation.NoOpEvaluationAction {}

    /**
     * Inside Action the simple name AlertDialog refers to this class, not to the platform or
     * support dialog classes. Those must be written fully qualified here.
     */
    public static class AlertDialog extends AlertDialogGate {}

    /**
     * The nested classes are public so that factory return types are usable from other packages.
     * Reducing their visibility would break callers that name Action.AddressMainFragment or chain
     * calls on the returned value.
     */
    public static class AddressMainFragment extends com.sellero.shop.fragment.NoOpFragmentTransactor {}

}
