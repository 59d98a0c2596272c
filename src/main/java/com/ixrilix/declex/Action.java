/*
 * Provides static factory entry points that hand out fresh action objects, one nested subclass per
 * screen, dialog or built-in action. Each $-prefixed method does one thing: it calls the
 * no-argument constructor of the matching nested class and returns the result, so nothing is
 * cached, shared or configured here. Overloads that take a String, an Object, a Calendar, ints or
 * a View never read those values, so every overload of one name yields an equivalent new object.
 * The nested classes are empty static subclasses of the imported ...Gate types, so a returned
 * action's state and behaviour come entirely from its superclass. Action has no fields and imposes
 * no call order.
 */
package com.ixrilix.declex;

import com.sellero.shop.activity.ContainerActivityGate;
import com.sellero.shop.activity.LogoActivityGate;
import com.sellero.shop.activity.MainTabActivityGate;
import com.sellero.shop.activity.PopupPushActivityGate;
import com.sellero.shop.activity.main.ZXingActivityGate;
import com.sellero.shop.fragment.AddressMainFragmentGate;
import com.sellero.shop.fragment.ConfirmationOfOrderFragmentGate;
import com.sellero.shop.fragment.FavoritesFragmentGate;
import com.sellero.shop.fragment.FeedBackFragmentGate;
import com.sellero.shop.fragment.MyCommentFragmentGate;
import com.sellero.shop.fragment.NewAddressFragmentGate;
import com.sellero.shop.fragment.ProfessorDetailFragmentGate;
import com.sellero.shop.fragment.ProfessorListFragmentGate;
import com.sellero.shop.fragment.SetNickNameFragmentGate;
import com.sellero.shop.fragment.SplashGuideFragmentGate;
import com.sellero.shop.fragment.SplashNewFragmentGate;
import com.sellero.shop.fragment.SubordinateFragmentGate;
import com.sellero.shop.fragment.SubordinateFriendFragmentGate;
import com.sellero.shop.fragment.TakePhotoFragmentGate;
import com.sellero.shop.fragment.WriteCommentFragmentGate;
import com.sellero.shop.fragment.ZXingResultFragmentGate;
import com.sellero.shop.fragment.cashier.CashierCenterChargeDetailFragmentGate;
import com.sellero.shop.fragment.cashier.CashierCenterDetailFragmentGate;
import com.sellero.shop.fragment.cashier.CashierChargeFragmentGate;
import com.sellero.shop.fragment.cashier.CashierOnlineFragmentGate;
import com.sellero.shop.fragment.cashier.CashierOnlineNewFragmentGate;
import com.sellero.shop.fragment.cashier.CashierSaleCenterNewFragmentGate;
import com.sellero.shop.fragment.cashier.CashierTransferFragmentGate;
import com.sellero.shop.fragment.coupon.ConfirmOrderCouponFragmentGate;
import com.sellero.shop.fragment.coupon.CouponFragmentGate;
import com.sellero.shop.fragment.coupon.CouponViewPagerFragmentGate;
import com.sellero.shop.fragment.coupon.UseDiscountCouponFragmentGate;
import com.sellero.shop.fragment.evaluation.AllEvaluationFragmentGate;
import com.sellero.shop.fragment.goods.GoodsLinearShowFragmentGate;
import com.sellero.shop.fragment.headlines.HeadLinesCommentFragmentGate;
import com.sellero.shop.fragment.headlines.HeadLinesDetailFragmentGate;
import com.sellero.shop.fragment.headlines.HeadLinesFragmentGate;
import com.sellero.shop.fragment.headlines.HeadLinesListFragmentGate;
import com.sellero.shop.fragment.hybrid.HybridFragmentGate;
import com.sellero.shop.fragment.im.FindPwdFragmentGate;
import com.sellero.shop.fragment.im.ForgetPwdFragmentGate;
import com.sellero.shop.fragment.im.IMAddFriendsFragmentGate;
import com.sellero.shop.fragment.im.IMAddFriendsMessageFragmentGate;
import com.sellero.shop.fragment.im.IMAddGroupFragmentGate;
import com.sellero.shop.fragment.im.IMAddGroupListFragmentGate;
import com.sellero.shop.fragment.im.IMChatContactsFragmentGate;
import com.sellero.shop.fragment.im.IMChatContactsGroupManageFragmentGate;
import com.sellero.shop.fragment.im.IMChatContactsListFragmentGate;
import com.sellero.shop.fragment.im.IMChatFragmentGate;
import com.sellero.shop.fragment.im.IMChatFriendsListFragmentGate;
import com.sellero.shop.fragment.im.IMChatSystemContactsListFragmentGate;
import com.sellero.shop.fragment.im.IMChatTypeListFragmentGate;
import com.sellero.shop.fragment.im.IMFriendNewFragmentGate;
import com.sellero.shop.fragment.im.IMGroupAnnouncementFragmentGate;
import com.sellero.shop.fragment.im.IMGroupInfoFragmentGate;
import com.sellero.shop.fragment.im.IMGroupListFragmentGate;
import com.sellero.shop.fragment.im.IMGroupMemberMoreFragmentGate;
import com.sellero.shop.fragment.im.IMGroupRemarkFragmentGate;
import com.sellero.shop.fragment.im.IMGroupUserAddFragmentGate;
import com.sellero.shop.fragment.im.IMGroupUserDelFragmentGate;
import com.sellero.shop.fragment.im.IMRelationshipChangeFragmentGate;
import com.sellero.shop.fragment.im.IMUserInGroupRemarkFragmentGate;
import com.sellero.shop.fragment.im.IMUserInfoFragmentGate;
import com.sellero.shop.fragment.im.IMUserRemarkFragmentGate;
import com.sellero.shop.fragment.im.PointsPckFragmentGate;
import com.sellero.shop.fragment.im.RedPckRecordFragmentGate;
import com.sellero.shop.fragment.im.RedPckRecordTypeFragmentGate;
import com.sellero.shop.fragment.im.SendRedPackageFragmentGate;
import com.sellero.shop.fragment.im.SetPwdFragmentGate;
import com.sellero.shop.fragment.im.SetTestNumBeforeSetPwdFragmentGate;
import com.sellero.shop.fragment.live.LiveAllFragmentGate;
import com.sellero.shop.fragment.live.LiveAnchorFragmentGate;
import com.sellero.shop.fragment.live.LiveBackFragmentGate;
import com.sellero.shop.fragment.live.LiveBannerManageFragmentGate;
import com.sellero.shop.fragment.live.LiveCategoryFragmentGate;
import com.sellero.shop.fragment.live.LiveContainFragmentGate;
import com.sellero.shop.fragment.live.LiveDetailFragmentGate;
import com.sellero.shop.fragment.live.LiveEndFragmentGate;
import com.sellero.shop.fragment.live.LiveGoodsListFragmentGate;
import com.sellero.shop.fragment.live.LiveGoodsSearchFragmentGate;
import com.sellero.shop.fragment.live.LiveHistoryFragmentGate;
import com.sellero.shop.fragment.live.LiveHomeFragmentGate;
import com.sellero.shop.fragment.live.LiveInformationManageFragmentGate;
import com.sellero.shop.fragment.live.LiveLivingFragmentGate;
import com.sellero.shop.fragment.live.LiveMyFollowFragmentGate;
import com.sellero.shop.fragment.live.LiveMyFollowPlayBackFragmentGate;
import com.sellero.shop.fragment.live.LiveMyFollowPlayFragmentGate;
import com.sellero.shop.fragment.live.LiveNoticeLiveManageFragmentGate;
import com.sellero.shop.fragment.live.LiveNoticeManageFragmentGate;
import com.sellero.shop.fragment.live.LivePrepareFragmentGate;
import com.sellero.shop.fragment.live.LiveTabFragmentGate;
import com.sellero.shop.fragment.main.MainCategoryFragmentGate;
import com.sellero.shop.fragment.main.MainChatListFragmentGate;
import com.sellero.shop.fragment.main.MainIndexCategoryFragmentGate;
import com.sellero.shop.fragment.main.MainIndexFragmentGate;
import com.sellero.shop.fragment.main.MainIndexHomeFragmentGate;
import com.sellero.shop.fragment.main.MainSameCityFragmentGate;
import com.sellero.shop.fragment.main.MainSubjectAllFragmentGate;
import com.sellero.shop.fragment.main.MainSubjectCategoryFragmentGate;
import com.sellero.shop.fragment.main.MainSubjectFragmentGate;
import com.sellero.shop.fragment.main.MainTabFragmentGate;
import com.sellero.shop.fragment.main.MainUserAboutUsFragmentGate;
import com.sellero.shop.fragment.main.MainUserCodeFragmentGate;
import com.sellero.shop.fragment.main.MainUserFragmentGate;
import com.sellero.shop.fragment.main.MainUserInfoFragmentGate;
import com.sellero.shop.fragment.main.MainUserMoreToolsFragmentGate;
import com.sellero.shop.fragment.main.MainUserSettingFragmentGate;
import com.sellero.shop.fragment.message.MessageAllFragmentGate;
import com.sellero.shop.fragment.message.MessageCenterFragmentGate;
import com.sellero.shop.fragment.near.NearCategoryListFragmentGate;
import com.sellero.shop.fragment.near.NearCityListFragmentGate;
import com.sellero.shop.fragment.near.NearDeliciousShopsListFragmentGate;
import com.sellero.shop.fragment.near.NearGroupShopsListFragmentGate;
import com.sellero.shop.fragment.near.NearLeisureEntertainmentFragmentGate;
import com.sellero.shop.fragment.near.NearLiveServiceFragmentGate;
import com.sellero.shop.fragment.near.NearMapFragmentGate;
import com.sellero.shop.fragment.near.NearShopsListFragmentGate;
import com.sellero.shop.fragment.near.NearThingsSearchResultFragmentGate;
import com.sellero.shop.fragment.order.AppalyRefundFragmentGate;
import com.sellero.shop.fragment.order.ApplyForAfterSaleFragmentGate;
import com.sellero.shop.fragment.order.OrderConmentFragmentGate;
import com.sellero.shop.fragment.order.OrderDetailFragmentGate;
import com.sellero.shop.fragment.order.OrderMainFragmentGate;
import com.sellero.shop.fragment.order.OrderNoneFragmentGate;
import com.sellero.shop.fragment.order.OrderReadyToPayFragmentGate;
import com.sellero.shop.fragment.order.OrderRefundFragmentGate;
import com.sellero.shop.fragment.order.OrderWaitReceiveFragmentGate;
import com.sellero.shop.fragment.order.OrderWaitShopFragmentGate;
import com.sellero.shop.fragment.order.OriginalAppalyRefundFragmentGate;
import com.sellero.shop.fragment.pay.PayOrderFragmentGate;
import com.sellero.shop.fragment.pay.PayOrderResultFragmentGate;
import com.sellero.shop.fragment.pay.TestPayOrderFragmentGate;
import com.sellero.shop.fragment.productinfo.ProductInfoFragmentGate;
import com.sellero.shop.fragment.search.SearchFragmentGate;
import com.sellero.shop.fragment.search.SearchResultFragmentGate;
import com.sellero.shop.fragment.login.UserLoginBindPhoneFragmentGate;
import com.sellero.shop.fragment.login.UserLoginBingWXFragmentGate;
import com.sellero.shop.fragment.login.UserLoginByPhoneFragmentGate;
import com.sellero.shop.fragment.login.UserLoginByThirdLoginFragmentGate;
import com.sellero.shop.fragment.login.UserLoginContainFragmentGate;
import com.sellero.shop.fragment.login.UserLoginFragmentGate;
import com.sellero.shop.fragment.login.UserLoginSetPWFragmentGate;
import com.sellero.shop.fragment.login.UserLoginWithCodeFragmentGate;
import com.sellero.shop.fragment.login.UserLoginWithPasswordFragmentGate;
import com.sellero.shop.fragment.login.UserRegisterFragmentGate;
import com.sellero.shop.fragment.login.UserResetPasswordFragmentGate;
import com.sellero.shop.fragment.codepay.CodePayResultFragmentGate;
import com.sellero.shop.fragment.codepay.WalletPayFragmentGate;
import com.sellero.shop.fragment.cart.ZixunMainFragmentGate;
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
     * The static type of the result is the nested HeadLinesDetailFragment, not
     * HeadLinesDetailFragmentGate. Because the nested class declares no members, a caller can use
     * exactly what the Gate superclass exposes and nothing more.
     */
    public static HeadLinesDetailFragment $HeadLinesDetailFragment() {
        return new HeadLinesDetailFragment();
    }

    /**
     * The url_type argument is never read, so this overload differs from the no-argument one only
     * in its signature. For example, $HeadLinesDetailFragment("x") and $HeadLinesDetailFragment()
     * both go straight to the same constructor. Null is accepted, since nothing dereferences the
     * parameter.
     */
    public static HeadLinesDetailFragment $HeadLinesDetailFragment(String url_type) {
        return new HeadLinesDetailFragment();
    }

    /**
     * Every call allocates a new AddressMainFragment, so two calls never return the same reference
     * and comparing two results with == is false.
     */
    public static AddressMainFragment $AddressMainFragment() {
        return new AddressMainFragment();
    }

    /**
     * A literal null compiles against this overload because it is the only one-argument
     * $AddressMainFragment. The value is then dropped without any check.
     */
    public static AddressMainFragment $AddressMainFragment(String url_type) {
        return new AddressMainFragment();
    }

    /**
     * The model parameter is typed Object, so any reference, boxed primitive or null compiles. The
     * method does not store it, so the returned PutModel has no link to the object passed in from
     * this call.
     */
    public static PutModel $PutModel(Object model) {
        return new PutModel();
    }

    /**
     * The result depends only on the SubordinateFriendFragment constructor chain. Action keeps no
     * fields, so earlier calls cannot change what a later call returns.
     */
    public static SubordinateFriendFragment $SubordinateFriendFragment() {
        return new SubordinateFriendFragment();
    }

    /**
     * As with the other url_type overloads, the argument only decides which signature compiles. At
     * run time it is discarded before the constructor runs, so it cannot influence the new object.
     */
    public static SubordinateFriendFragment $SubordinateFriendFragment(String url_type) {
        return new SubordinateFriendFragment();
    }

    /**
     * An exception thrown while constructing IMChatTypeListFragment or its Gate superclass goes
     * straight to the caller. There is no try block or fallback value here.
     */
    public static IMChatTypeListFragment $IMChatTypeListFragment() {
        return new IMChatTypeListFragment();
    }

    public static IMChatTypeListFragment $IMChatTypeListFragment(String url_type) {
        return new IMChatTypeListFragment();
    }

    /**
     * The return type is the concrete nested class, so the result can be assigned to
     * MainUserFragment, or upcast to MainUserFragmentGate, without a cast.
     */
    public static MainUserFragment $MainUserFragment() {
        return new MainUserFragment();
    }

    public static MainUserFragment $MainUserFragment(String url_type) {
        return new MainUserFragment();
    }

    /**
     * Each call builds a separate IMChatFragment, so configuring one result leaves any earlier
     * result untouched. A caller that needs the same action object twice must keep the reference.
     */
    public static IMChatFragment $IMChatFragment() {
        return new IMChatFragment();
    }

    /**
     * The string is ignored, so a null or arbitrary url_type produces the same kind of object as
     * $IMChatFragment(). Callers cannot rely on this factory to pass the value on.
     */
    public static IMChatFragment $IMChatFragment(String url_type) {
        return new IMChatFragment();
    }

    /**
     * The result is never null, because it comes directly from new. Callers need no null check on
     * what this returns.
     */
    public static ProfessorListFragment $ProfessorListFragment() {
        return new ProfessorListFragment();
    }

    public static ProfessorListFragment $ProfessorListFragment(String url_type) {
        return new ProfessorListFragment();
    }

    /**
     * Like every factory here, this is a plain static method with no side effects of its own. The
     * only work done is whatever the NearDeliciousShopsListFragmentGate constructor performs.
     */
    public static NearDeliciousShopsListFragment $NearDeliciousShopsListFragment() {
        return new NearDeliciousShopsListFragment();
    }

    public static NearDeliciousShopsListFragment $NearDeliciousShopsListFragment(String url_type) {
        return new NearDeliciousShopsListFragment();
    }

    /**
     * Because the method is static, it can be called as Action.$SearchFragment() or through a
     * static import of Action's members, without creating an Action instance.
     */
    public static SearchFragment $SearchFragment() {
        return new SearchFragment();
    }

    public static SearchFragment $SearchFragment(String url_type) {
        return new SearchFragment();
    }

    /**
     * The method reads and writes no shared fields, so concurrent calls do not interact through
     * Action. Any interaction would have to come from the constructed class itself.
     */
    public static LiveTabFragment $LiveTabFragment() {
        return new LiveTabFragment();
    }

    public static LiveTabFragment $LiveTabFragment(String url_type) {
        return new LiveTabFragment();
    }

    /**
     * A fresh ZXingResultFragment is returned on every call. No pooling or reuse takes place, so
     * object count grows with the number of calls until results become unreachable.
     */
    public static ZXingResultFragment $ZXingResultFragment() {
        return new ZXingResultFragment();
    }

    public static ZXingResultFragment $ZXingResultFragment(String url_type) {
        return new ZXingResultFragment();
    }

    /**
     * The nested class this returns is declared near the end of Action. The order of member
     * declarations has no effect on Java semantics, so moving either one is harmless.
     */
    public static IMGroupAnnouncementFragment $IMGroupAnnouncementFragment() {
        return new IMGroupAnnouncementFragment();
    }

    public static IMGroupAnnouncementFragment $IMGroupAnnouncementFragment(String url_type) {
        return new IMGroupAnnouncementFragment();
    }

    /**
     * The no-argument form and the url_type form below both reduce to the same constructor call,
     * so either can be used wherever a MessageCenterFragment action is needed.
     */
    public static MessageCenterFragment $MessageCenterFragment() {
        return new MessageCenterFragment();
    }

    public static MessageCenterFragment $MessageCenterFragment(String url_type) {
        return new MessageCenterFragment();
    }

    /**
     * Nothing here validates caller context. The object is created whether or not any screen or
     * activity exists at the time of the call.
     */
    public static ProfessorDetailFragment $ProfessorDetailFragment() {
        return new ProfessorDetailFragment();
    }

    public static ProfessorDetailFragment $ProfessorDetailFragment(String url_type) {
        return new ProfessorDetailFragment();
    }

    /**
     * Returns a new AppalyRefundFragment built through its implicit constructor. That constructor
     * does nothing besides delegate to AppalyRefundFragmentGate.
     */
    public static AppalyRefundFragment $AppalyRefundFragment() {
        return new AppalyRefundFragment();
    }

    public static AppalyRefundFragment $AppalyRefundFragment(String url_type) {
        return new AppalyRefundFragment();
    }

    /**
     * Each call to $PayOrderResultFragment creates an independent object. The factory does not
     * remember previous results, so nothing stops several results coexisting.
     */
    public static PayOrderResultFragment $PayOrderResultFragment() {
        return new PayOrderResultFragment();
    }

    public static PayOrderResultFragment $PayOrderResultFragment(String url_type) {
        return new PayOrderResultFragment();
    }

    /**
     * Toast has two one-argument overloads, and the compiler picks one by the argument's type. A
     * String such as "Saved" binds here, while a char or int binds to the int version. Neither
     * stores its argument, so the choice does not change the returned Toast.
     */
    public static Toast $Toast(String msg) {
        return new Toast();
    }

    /**
     * An Integer that is null still selects this overload through unboxing, so it throws
     * NullPointerException at the call site before the method is entered. A plain int such as 0 or
     * a negative value is accepted unchecked.
     */
    public static Toast $Toast(int backgroundId) {
        return new Toast();
    }

    /**
     * Both overloads for LiveNoticeLiveManageFragment end in the same new expression. A change to
     * one without the other would make the url_type form behave differently from the empty form.
     */
    public static LiveNoticeLiveManageFragment $LiveNoticeLiveManageFragment() {
        return new LiveNoticeLiveManageFragment();
    }

    public static LiveNoticeLiveManageFragment $LiveNoticeLiveManageFragment(String url_type) {
        return new LiveNoticeLiveManageFragment();
    }

    /**
     * Constructing the nested AllEvaluationFragment requires AllEvaluationFragmentGate to have an
     * accessible no-argument constructor. Otherwise the implicit constructor of the nested class
     * would not compile.
     */
    public static AllEvaluationFragment $AllEvaluationFragment() {
        return new AllEvaluationFragment();
    }

    public static AllEvaluationFragment $AllEvaluationFragment(String url_type) {
        return new AllEvaluationFragment();
    }

    /**
     * The returned MainSubjectFragment is not registered or stored anywhere by Action. Once the
     * caller drops it, nothing in this class keeps it alive.
     */
    public static MainSubjectFragment $MainSubjectFragment() {
        return new MainSubjectFragment();
    }

    public static MainSubjectFragment $MainSubjectFragment(String url_type) {
        return new MainSubjectFragment();
    }

    /**
     * A static method can be hidden but not overridden. A subclass of Action could declare its own
     * $IMUserInfoFragment, but calls written as Action.$IMUserInfoFragment() still reach this one.
     */
    public static IMUserInfoFragment $IMUserInfoFragment() {
        return new IMUserInfoFragment();
    }

    public static IMUserInfoFragment $IMUserInfoFragment(String url_type) {
        return new IMUserInfoFragment();
    }

    /**
     * The url_type overload that follows takes the same path as this one, so RedPckRecordFragment
     * objects from either factory start identically as far as Action is concerned.
     */
    public static RedPckRecordFragment $RedPckRecordFragment() {
        return new RedPckRecordFragment();
    }

    public static RedPckRecordFragment $RedPckRecordFragment(String url_type) {
        return new RedPckRecordFragment();
    }

    /**
     * The caller owns the returned object outright, because Action holds no reference to it after
     * returning.
     */
    public static CashierCenterDetailFragment $CashierCenterDetailFragment() {
        return new CashierCenterDetailFragment();
    }

    public static CashierCenterDetailFragment $CashierCenterDetailFragment(String url_type) {
        return new CashierCenterDetailFragment();
    }

    /**
     * If GoodsLinearShowFragmentGate's constructor throws, the exception reaches the caller
     * unchanged and no partially built object escapes.
     */
    public static GoodsLinearShowFragment $GoodsLinearShowFragment() {
        return new GoodsLinearShowFragment();
    }

    public static GoodsLinearShowFragment $GoodsLinearShowFragment(String url_type) {
        return new GoodsLinearShowFragment();
    }

    /**
     * Repeated calls produce distinct SubordinateFragment objects that share nothing through this
     * factory.
     */
    public static SubordinateFragment $SubordinateFragment() {
        return new SubordinateFragment();
    }

    public static SubordinateFragment $SubordinateFragment(String url_type) {
        return new SubordinateFragment();
    }

    /**
     * Activity factories like this one have no String overload, so $ZXingActivity("x") does not
     * compile and only the empty call exists.
     */
    public static ZXingActivity $ZXingActivity() {
        return new ZXingActivity();
    }

    /**
     * This method takes no input and touches no state, so it always performs the same single
     * allocation.
     */
    public static NearCityListFragment $NearCityListFragment() {
        return new NearCityListFragment();
    }

    public static NearCityListFragment $NearCityListFragment(String url_type) {
        return new NearCityListFragment();
    }

    /**
     * Callers that need to test for this action can use instanceof IMChatContactsListFragment,
     * which also matches IMChatContactsListFragmentGate because the nested class extends it.
     */
    public static IMChatContactsListFragment $IMChatContactsListFragment() {
        return new IMChatContactsListFragment();
    }

    public static IMChatContactsListFragment $IMChatContactsListFragment(String url_type) {
        return new IMChatContactsListFragment();
    }

    /**
     * The overload taking url_type right below this one is interchangeable with this method at run
     * time.
     */
    public static MainUserSettingFragment $MainUserSettingFragment() {
        return new MainUserSettingFragment();
    }

    public static MainUserSettingFragment $MainUserSettingFragment(String url_type) {
        return new MainUserSettingFragment();
    }

    /**
     * A new RedPckRecordTypeFragment is made each time, with no argument reaching its constructor.
     */
    public static RedPckRecordTypeFragment $RedPckRecordTypeFragment() {
        return new RedPckRecordTypeFragment();
    }

    public static RedPckRecordTypeFragment $RedPckRecordTypeFragment(String url_type) {
        return new RedPckRecordTypeFragment();
    }

    /**
     * The constructor reached here is the implicit public one of the nested
     * UserLoginContainFragment. It only chains to UserLoginContainFragmentGate.
     */
    public static UserLoginContainFragment $UserLoginContainFragment() {
        return new UserLoginContainFragment();
    }

    public static UserLoginContainFragment $UserLoginContainFragment(String url_type) {
        return new UserLoginContainFragment();
    }

    /**
     * The only observable effect of this method is the allocation and construction of one
     * LiveMyFollowPlayFragment.
     */
    public static LiveMyFollowPlayFragment $LiveMyFollowPlayFragment() {
        return new LiveMyFollowPlayFragment();
    }

    public static LiveMyFollowPlayFragment $LiveMyFollowPlayFragment(String url_type) {
        return new LiveMyFollowPlayFragment();
    }

    /**
     * The result has no link to Action or to earlier results. Two WriteCommentFragment objects
     * from two calls are fully separate.
     */
    public static WriteCommentFragment $WriteCommentFragment() {
        return new WriteCommentFragment();
    }

    public static WriteCommentFragment $WriteCommentFragment(String url_type) {
        return new WriteCommentFragment();
    }

    /**
     * Call this once per use if distinct action objects are wanted. Calling it again never yields
     * the same object as before.
     */
    public static LiveAllFragment $LiveAllFragment() {
        return new LiveAllFragment();
    }

    public static LiveAllFragment $LiveAllFragment(String url_type) {
        return new LiveAllFragment();
    }

    /**
     * The url_type form that follows discards its string, so this no-argument form is the only one
     * whose signature matches its behaviour exactly.
     */
    public static IMUserInGroupRemarkFragment $IMUserInGroupRemarkFragment() {
        return new IMUserInGroupRemarkFragment();
    }

    public static IMUserInGroupRemarkFragment $IMUserInGroupRemarkFragment(String url_type) {
        return new IMUserInGroupRemarkFragment();
    }

    /**
     * Returns a new UserLoginWithPasswordFragment, whose API is inherited entirely from
     * UserLoginWithPasswordFragmentGate.
     */
    public static UserLoginWithPasswordFragment $UserLoginWithPasswordFragment() {
        return new UserLoginWithPasswordFragment();
    }

    public static UserLoginWithPasswordFragment $UserLoginWithPasswordFragment(String url_type) {
        return new UserLoginWithPasswordFragment();
    }

    /**
     * No lookup by name takes place. The method is hard-wired to MainSubjectAllFragment, so
     * renaming the nested class requires changing this body and its return type together.
     */
    public static MainSubjectAllFragment $MainSubjectAllFragment() {
        return new MainSubjectAllFragment();
    }

    public static MainSubjectAllFragment $MainSubjectAllFragment(String url_type) {
        return new MainSubjectAllFragment();
    }

    /**
     * Construction happens on the calling thread, because the method does nothing to move work
     * elsewhere.
     */
    public static UseDiscountCouponFragment $UseDiscountCouponFragment() {
        return new UseDiscountCouponFragment();
    }

    public static UseDiscountCouponFragment $UseDiscountCouponFragment(String url_type) {
        return new UseDiscountCouponFragment();
    }

    /**
     * Only a no-argument form exists for MainTabActivity. The result is a fresh nested subclass
     * instance that adds no members to MainTabActivityGate.
     */
    public static MainTabActivity $MainTabActivity() {
        return new MainTabActivity();
    }

    /**
     * Each CashierTransferFragment returned is independent, and the url_type variant below yields
     * the same starting object.
     */
    public static CashierTransferFragment $CashierTransferFragment() {
        return new CashierTransferFragment();
    }

    public static CashierTransferFragment $CashierTransferFragment(String url_type) {
        return new CashierTransferFragment();
    }

    /**
     * This is a pure factory with no branches. There is no case in which it returns an existing
     * instance or a different subtype.
     */
    public static MainSubjectCategoryFragment $MainSubjectCategoryFragment() {
        return new MainSubjectCategoryFragment();
    }

    public static MainSubjectCategoryFragment $MainSubjectCategoryFragment(String url_type) {
        return new MainSubjectCategoryFragment();
    }

    /**
     * Returns a new CashierChargeFragment without reading or writing any field of Action.
     */
    public static CashierChargeFragment $CashierChargeFragment() {
        return new CashierChargeFragment();
    }

    public static CashierChargeFragment $CashierChargeFragment(String url_type) {
        return new CashierChargeFragment();
    }

    /**
     * TestPayOrderFragment is handled exactly like every other fragment action, with a no-argument
     * and a url_type overload that reach the same constructor.
     */
    public static TestPayOrderFragment $TestPayOrderFragment() {
        return new TestPayOrderFragment();
    }

    public static TestPayOrderFragment $TestPayOrderFragment(String url_type) {
        return new TestPayOrderFragment();
    }

    /**
     * The returned OrderMainFragment can be stored as OrderMainFragmentGate, since the nested
     * class is a direct subclass of it.
     */
    public static OrderMainFragment $OrderMainFragment() {
        return new OrderMainFragment();
    }

    public static OrderMainFragment $OrderMainFragment(String url_type) {
        return new OrderMainFragment();
    }

    /**
     * Two calls give two distinct IMAddGroupListFragment objects, so state set on one result does
     * not appear on the other.
     */
    public static IMAddGroupListFragment $IMAddGroupListFragment() {
        return new IMAddGroupListFragment();
    }

    public static IMAddGroupListFragment $IMAddGroupListFragment(String url_type) {
        return new IMAddGroupListFragment();
    }

    /**
     * No exception handling wraps the construction. Any failure in LiveBannerManageFragmentGate's
     * constructor surfaces here to the caller.
     */
    public static LiveBannerManageFragment $LiveBannerManageFragment() {
        return new LiveBannerManageFragment();
    }

    public static LiveBannerManageFragment $LiveBannerManageFragment(String url_type) {
        return new LiveBannerManageFragment();
    }

    /**
     * The method neither checks nor depends on anything the caller has set up beforehand.
     */
    public static LiveHomeFragment $LiveHomeFragment() {
        return new LiveHomeFragment();
    }

    public static LiveHomeFragment $LiveHomeFragment(String url_type) {
        return new LiveHomeFragment();
    }

    /**
     * A fresh MainUserInfoFragment is returned each time. Action provides no way to fetch a
     * previously made one.
     */
    public static MainUserInfoFragment $MainUserInfoFragment() {
        return new MainUserInfoFragment();
    }

    public static MainUserInfoFragment $MainUserInfoFragment(String url_type) {
        return new MainUserInfoFragment();
    }

    /**
     * The url_type overload that follows drops its argument, so both forms create
     * IMGroupMemberMoreFragment objects identically.
     */
    public static IMGroupMemberMoreFragment $IMGroupMemberMoreFragment() {
        return new IMGroupMemberMoreFragment();
    }

    public static IMGroupMemberMoreFragment $IMGroupMemberMoreFragment(String url_type) {
        return new IMGroupMemberMoreFragment();
    }

    /**
     * Nothing is registered globally. The new MyCommentFragment is reachable only through the
     * returned reference.
     */
    public static MyCommentFragment $MyCommentFragment() {
        return new MyCommentFragment();
    }

    public static MyCommentFragment $MyCommentFragment(String url_type) {
        return new MyCommentFragment();
    }

    /**
     * Returns a new UserLoginByThirdLoginFragment built through the implicit constructor of the
     * nested class.
     */
    public static UserLoginByThirdLoginFragment $UserLoginByThirdLoginFragment() {
        return new UserLoginByThirdLoginFragment();
    }

    public static UserLoginByThirdLoginFragment $UserLoginByThirdLoginFragment(String url_type) {
        return new UserLoginByThirdLoginFragment();
    }

    /**
     * The created SendRedPackageFragment receives no arguments from this factory, so it starts in
     * whatever state its Gate constructor sets.
     */
    public static SendRedPackageFragment $SendRedPackageFragment() {
        return new SendRedPackageFragment();
    }

    public static SendRedPackageFragment $SendRedPackageFragment(String url_type) {
        return new SendRedPackageFragment();
    }

    /**
     * Each CouponFragment result is a separate object. The url_type overload below does not
     * produce anything different.
     */
    public static CouponFragment $CouponFragment() {
        return new CouponFragment();
    }

    public static CouponFragment $CouponFragment(String url_type) {
        return new CouponFragment();
    }

    /**
     * Creation cannot return null, so callers may chain calls on the result of
     * $IMAddFriendsMessageFragment() directly.
     */
    public static IMAddFriendsMessageFragment $IMAddFriendsMessageFragment() {
        return new IMAddFriendsMessageFragment();
    }

    public static IMAddFriendsMessageFragment $IMAddFriendsMessageFragment(String url_type) {
        return new IMAddFriendsMessageFragment();
    }

    /**
     * The method holds no map or location data. It only constructs NearMapFragment.
     */
    public static NearMapFragment $NearMapFragment() {
        return new NearMapFragment();
    }

    public static NearMapFragment $NearMapFragment(String url_type) {
        return new NearMapFragment();
    }

    /**
     * Same shape as every fragment factory here: one new expression with no branches and no side
     * effects in Action.
     */
    public static IMGroupUserDelFragment $IMGroupUserDelFragment() {
        return new IMGroupUserDelFragment();
    }

    public static IMGroupUserDelFragment $IMGroupUserDelFragment(String url_type) {
        return new IMGroupUserDelFragment();
    }

    /**
     * ConfirmOrderCouponFragment and its url_type variant both allocate the nested class, which
     * adds no members to ConfirmOrderCouponFragmentGate.
     */
    public static ConfirmOrderCouponFragment $ConfirmOrderCouponFragment() {
        return new ConfirmOrderCouponFragment();
    }

    public static ConfirmOrderCouponFragment $ConfirmOrderCouponFragment(String url_type) {
        return new ConfirmOrderCouponFragment();
    }

    /**
     * The overload below names its parameter id instead of url_type, but both forms still
     * construct the object with no input.
     */
    public static MainIndexCategoryFragment $MainIndexCategoryFragment() {
        return new MainIndexCategoryFragment();
    }

    /**
     * The id is ignored, so $MainIndexCategoryFragment("7") and the no-argument call give the same
     * starting object. A null id is accepted, since the parameter is never dereferenced.
     */
    public static MainIndexCategoryFragment $MainIndexCategoryFragment(String id) {
        return new MainIndexCategoryFragment();
    }

    /**
     * A new WalletPayFragment is created and returned. Action keeps no balance, token or other
     * state that the result could read.
     */
    public static WalletPayFragment $WalletPayFragment() {
        return new WalletPayFragment();
    }

    public static WalletPayFragment $WalletPayFragment(String url_type) {
        return new WalletPayFragment();
    }

    /**
     * Every call to $SplashGuideFragment yields a separate object, even when several calls happen
     * in quick succession.
     */
    public static SplashGuideFragment $SplashGuideFragment() {
        return new SplashGuideFragment();
    }

    public static SplashGuideFragment $SplashGuideFragment(String url_type) {
        return new SplashGuideFragment();
    }

    /**
     * The nested HeadLinesFragment inherits all of its members, so this factory returns an object
     * whose behaviour is defined by HeadLinesFragmentGate.
     */
    public static HeadLinesFragment $HeadLinesFragment() {
        return new HeadLinesFragment();
    }

    public static HeadLinesFragment $HeadLinesFragment(String url_type) {
        return new HeadLinesFragment();
    }

    /**
     * Calling this twice and comparing the results with equals gives whatever
     * LiveMyFollowFragmentGate's equals gives. The nested class does not redefine it.
     */
    public static LiveMyFollowFragment $LiveMyFollowFragment() {
        return new LiveMyFollowFragment();
    }

    public static LiveMyFollowFragment $LiveMyFollowFragment(String url_type) {
        return new LiveMyFollowFragment();
    }

    /**
     * Returns a fresh MainUserMoreToolsFragment with no argument passed to its constructor.
     */
    public static MainUserMoreToolsFragment $MainUserMoreToolsFragment() {
        return new MainUserMoreToolsFragment();
    }

    public static MainUserMoreToolsFragment $MainUserMoreToolsFragment(String url_type) {
        return new MainUserMoreToolsFragment();
    }

    /**
     * The url_type overload directly below ends in the same constructor call as this one.
     */
    public static LiveHistoryFragment $LiveHistoryFragment() {
        return new LiveHistoryFragment();
    }

    public static LiveHistoryFragment $LiveHistoryFragment(String url_type) {
        return new LiveHistoryFragment();
    }

    /**
     * Construction is immediate and synchronous, and the new NearGroupShopsListFragment is
     * returned to the caller.
     */
    public static NearGroupShopsListFragment $NearGroupShopsListFragment() {
        return new NearGroupShopsListFragment();
    }

    public static NearGroupShopsListFragment $NearGroupShopsListFragment(String url_type) {
        return new NearGroupShopsListFragment();
    }

    /**
     * No arguments, no fields and no branches: the body is a single allocation of
     * UserLoginSetPWFragment.
     */
    public static UserLoginSetPWFragment $UserLoginSetPWFragment() {
        return new UserLoginSetPWFragment();
    }

    public static UserLoginSetPWFragment $UserLoginSetPWFragment(String url_type) {
        return new UserLoginSetPWFragment();
    }

    /**
     * Each PayOrderFragment from this factory is independent. The string overload below behaves
     * identically at run time.
     */
    public static PayOrderFragment $PayOrderFragment() {
        return new PayOrderFragment();
    }

    public static PayOrderFragment $PayOrderFragment(String url_type) {
        return new PayOrderFragment();
    }

    /**
     * The result can be used as CouponViewPagerFragmentGate anywhere that type is expected.
     */
    public static CouponViewPagerFragment $CouponViewPagerFragment() {
        return new CouponViewPagerFragment();
    }

    public static CouponViewPagerFragment $CouponViewPagerFragment(String url_type) {
        return new CouponViewPagerFragment();
    }

    /**
     * A new NearLiveServiceFragment is created on each call. This method neither caches nor reuses
     * it.
     */
    public static NearLiveServiceFragment $NearLiveServiceFragment() {
        return new NearLiveServiceFragment();
    }

    public static NearLiveServiceFragment $NearLiveServiceFragment(String url_type) {
        return new NearLiveServiceFragment();
    }

    /**
     * Returns a new UserLoginWithCodeFragment. Any configuration must go through the Gate's
     * inherited members afterwards.
     */
    public static UserLoginWithCodeFragment $UserLoginWithCodeFragment() {
        return new UserLoginWithCodeFragment();
    }

    public static UserLoginWithCodeFragment $UserLoginWithCodeFragment(String url_type) {
        return new UserLoginWithCodeFragment();
    }

    /**
     * The review parameter is typed Object and never used. A model, a view or null all compile and
     * produce the same kind of fresh Recollect.
     */
    public static Recollect $Recollect(Object review) {
        return new Recollect();
    }

    /**
     * Creates an independent LiveEndFragment. Earlier results are unaffected by this call.
     */
    public static LiveEndFragment $LiveEndFragment() {
        return new LiveEndFragment();
    }

    public static LiveEndFragment $LiveEndFragment(String url_type) {
        return new LiveEndFragment();
    }

    /**
     * Both OrderConmentFragment factories reach the same constructor, so they are interchangeable
     * at run time.
     */
    public static OrderConmentFragment $OrderConmentFragment() {
        return new OrderConmentFragment();
    }

    public static OrderConmentFragment $OrderConmentFragment(String url_type) {
        return new OrderConmentFragment();
    }

    /**
     * The nested UserLoginBingWXFragment declares nothing, so the returned object is behaviourally
     * a UserLoginBingWXFragmentGate.
     */
    public static UserLoginBingWXFragment $UserLoginBingWXFragment() {
        return new UserLoginBingWXFragment();
    }

    public static UserLoginBingWXFragment $UserLoginBingWXFragment(String url_type) {
        return new UserLoginBingWXFragment();
    }

    /**
     * A fresh LiveGoodsListFragment is returned. This method does not search for or hold any goods
     * data.
     */
    public static LiveGoodsListFragment $LiveGoodsListFragment() {
        return new LiveGoodsListFragment();
    }

    public static LiveGoodsListFragment $LiveGoodsListFragment(String url_type) {
        return new LiveGoodsListFragment();
    }

    /**
     * Like the other factories, this one cannot return null and does not reuse an object.
     */
    public static IMAddFriendsFragment $IMAddFriendsFragment() {
        return new IMAddFriendsFragment();
    }

    public static IMAddFriendsFragment $IMAddFriendsFragment(String url_type) {
        return new IMAddFriendsFragment();
    }

    /**
     * NearThingsSearchResultFragment receives no search input from either overload, because the
     * url_type form discards its string.
     */
    public static NearThingsSearchResultFragment $NearThingsSearchResultFragment() {
        return new NearThingsSearchResultFragment();
    }

    public static NearThingsSearchResultFragment $NearThingsSearchResultFragment(String url_type) {
        return new NearThingsSearchResultFragment();
    }

    /**
     * This follows the same pattern as $Recollect and $Populate: the Object argument only decides
     * which overload compiles. LoadModel has no no-argument factory, so callers must always pass
     * something, even null.
     */
    public static LoadModel $LoadModel(Object review) {
        return new LoadModel();
    }

    /**
     * Each IMChatContactsFragment is created anew, so results from different calls never alias one
     * another.
     */
    public static IMChatContactsFragment $IMChatContactsFragment() {
        return new IMChatContactsFragment();
    }

    public static IMChatContactsFragment $IMChatContactsFragment(String url_type) {
        return new IMChatContactsFragment();
    }

    /**
     * The body is one constructor call. There is no validation step that could reject a call.
     */
    public static NearCategoryListFragment $NearCategoryListFragment() {
        return new NearCategoryListFragment();
    }

    public static NearCategoryListFragment $NearCategoryListFragment(String url_type) {
        return new NearCategoryListFragment();
    }

    /**
     * Returns a new OrderWaitShopFragment. Its url_type twin below does the same.
     */
    public static OrderWaitShopFragment $OrderWaitShopFragment() {
        return new OrderWaitShopFragment();
    }

    public static OrderWaitShopFragment $OrderWaitShopFragment(String url_type) {
        return new OrderWaitShopFragment();
    }

    /**
     * Creates a FindPwdFragment with the implicit nested constructor, which simply chains to
     * FindPwdFragmentGate.
     */
    public static FindPwdFragment $FindPwdFragment() {
        return new FindPwdFragment();
    }

    public static FindPwdFragment $FindPwdFragment(String url_type) {
        return new FindPwdFragment();
    }

    /**
     * Every call gives a distinct MainIndexHomeFragment. Keep the returned reference if the same
     * action is needed again.
     */
    public static MainIndexHomeFragment $MainIndexHomeFragment() {
        return new MainIndexHomeFragment();
    }

    public static MainIndexHomeFragment $MainIndexHomeFragment(String url_type) {
        return new MainIndexHomeFragment();
    }

    /**
     * The method depends on no input, so its outcome is the same however it is reached.
     */
    public static OrderWaitReceiveFragment $OrderWaitReceiveFragment() {
        return new OrderWaitReceiveFragment();
    }

    public static OrderWaitReceiveFragment $OrderWaitReceiveFragment(String url_type) {
        return new OrderWaitReceiveFragment();
    }

    /**
     * IMGroupRemarkFragment objects from this factory and from the url_type form start
     * identically.
     */
    public static IMGroupRemarkFragment $IMGroupRemarkFragment() {
        return new IMGroupRemarkFragment();
    }

    public static IMGroupRemarkFragment $IMGroupRemarkFragment(String url_type) {
        return new IMGroupRemarkFragment();
    }

    /**
     * A fresh IMAddGroupFragment is returned each time, with no link to Action.
     */
    public static IMAddGroupFragment $IMAddGroupFragment() {
        return new IMAddGroupFragment();
    }

    public static IMAddGroupFragment $IMAddGroupFragment(String url_type) {
        return new IMAddGroupFragment();
    }

    /**
     * Nothing about favourites is read or stored here. The method only constructs
     * FavoritesFragment.
     */
    public static FavoritesFragment $FavoritesFragment() {
        return new FavoritesFragment();
    }

    public static FavoritesFragment $FavoritesFragment(String url_type) {
        return new FavoritesFragment();
    }

    /**
     * Returns a new ForgetPwdFragment. Failures in its superclass constructor propagate to the
     * caller.
     */
    public static ForgetPwdFragment $ForgetPwdFragment() {
        return new ForgetPwdFragment();
    }

    public static ForgetPwdFragment $ForgetPwdFragment(String url_type) {
        return new ForgetPwdFragment();
    }

    /**
     * Two IMChatFriendsListFragment results from two calls are different objects with separate
     * state.
     */
    public static IMChatFriendsListFragment $IMChatFriendsListFragment() {
        return new IMChatFriendsListFragment();
    }

    public static IMChatFriendsListFragment $IMChatFriendsListFragment(String url_type) {
        return new IMChatFriendsListFragment();
    }

    /**
     * The url_type overload below drops its argument, so callers gain nothing by passing one.
     */
    public static LiveMyFollowPlayBackFragment $LiveMyFollowPlayBackFragment() {
        return new LiveMyFollowPlayBackFragment();
    }

    public static LiveMyFollowPlayBackFragment $LiveMyFollowPlayBackFragment(String url_type) {
        return new LiveMyFollowPlayBackFragment();
    }

    /**
     * Creates a new LiveInformationManageFragment through a constructor that takes no input.
     */
    public static LiveInformationManageFragment $LiveInformationManageFragment() {
        return new LiveInformationManageFragment();
    }

    public static LiveInformationManageFragment $LiveInformationManageFragment(String url_type) {
        return new LiveInformationManageFragment();
    }

    /**
     * The object is built immediately on the calling thread and returned. It is never null.
     */
    public static OrderNoneFragment $OrderNoneFragment() {
        return new OrderNoneFragment();
    }

    public static OrderNoneFragment $OrderNoneFragment(String url_type) {
        return new OrderNoneFragment();
    }

    /**
     * OriginalAppalyRefundFragment is a separate nested class from AppalyRefundFragment. The two
     * factories return unrelated types unless their Gate superclasses share an ancestor.
     */
    public static OriginalAppalyRefundFragment $OriginalAppalyRefundFragment() {
        return new OriginalAppalyRefundFragment();
    }

    public static OriginalAppalyRefundFragment $OriginalAppalyRefundFragment(String url_type) {
        return new OriginalAppalyRefundFragment();
    }

    /**
     * Each call allocates a new SplashNewFragment, and no instance is shared between callers.
     */
    public static SplashNewFragment $SplashNewFragment() {
        return new SplashNewFragment();
    }

    public static SplashNewFragment $SplashNewFragment(String url_type) {
        return new SplashNewFragment();
    }

    /**
     * Returns a fresh CodePayResultFragment. No payment result is passed in by either overload.
     */
    public static CodePayResultFragment $CodePayResultFragment() {
        return new CodePayResultFragment();
    }

    public static CodePayResultFragment $CodePayResultFragment(String url_type) {
        return new CodePayResultFragment();
    }

    /**
     * The id is not stored, so $Notification(1) and $Notification(2) return objects that differ
     * only by identity. A null Integer argument would fail during unboxing before this method is
     * entered.
     */
    public static Notification $Notification(int id) {
        return new Notification();
    }

    /**
     * Only a no-argument factory exists, so any dialog content has to be supplied through the
     * returned object's inherited members, not here.
     */
    public static AlertDialog $AlertDialog() {
        return new AlertDialog();
    }

    /**
     * Creates a new UserResetPasswordFragment with no arguments. The url_type form below matches
     * it.
     */
    public static UserResetPasswordFragment $UserResetPasswordFragment() {
        return new UserResetPasswordFragment();
    }

    public static UserResetPasswordFragment $UserResetPasswordFragment(String url_type) {
        return new UserResetPasswordFragment();
    }

    /**
     * Each FeedBackFragment is independent. Action does not track how many have been made.
     */
    public static FeedBackFragment $FeedBackFragment() {
        return new FeedBackFragment();
    }

    public static FeedBackFragment $FeedBackFragment(String url_type) {
        return new FeedBackFragment();
    }

    /**
     * Returns a new UserLoginBindPhoneFragment built by the implicit constructor of the nested
     * class.
     */
    public static UserLoginBindPhoneFragment $UserLoginBindPhoneFragment() {
        return new UserLoginBindPhoneFragment();
    }

    public static UserLoginBindPhoneFragment $UserLoginBindPhoneFragment(String url_type) {
        return new UserLoginBindPhoneFragment();
    }

    /**
     * IMGroupInfoFragment results carry nothing from this factory beyond what
     * IMGroupInfoFragmentGate's constructor sets.
     */
    public static IMGroupInfoFragment $IMGroupInfoFragment() {
        return new IMGroupInfoFragment();
    }

    public static IMGroupInfoFragment $IMGroupInfoFragment(String url_type) {
        return new IMGroupInfoFragment();
    }

    /**
     * A fresh OrderReadyToPayFragment is created per call, and the string overload below gives the
     * same.
     */
    public static OrderReadyToPayFragment $OrderReadyToPayFragment() {
        return new OrderReadyToPayFragment();
    }

    public static OrderReadyToPayFragment $OrderReadyToPayFragment(String url_type) {
        return new OrderReadyToPayFragment();
    }

    /**
     * Returns a new MainUserCodeFragment. No code or user data passes through this method.
     */
    public static MainUserCodeFragment $MainUserCodeFragment() {
        return new MainUserCodeFragment();
    }

    public static MainUserCodeFragment $MainUserCodeFragment(String url_type) {
        return new MainUserCodeFragment();
    }

    /**
     * Each OrderRefundFragment is allocated anew and is never null.
     */
    public static OrderRefundFragment $OrderRefundFragment() {
        return new OrderRefundFragment();
    }

    public static OrderRefundFragment $OrderRefundFragment(String url_type) {
        return new OrderRefundFragment();
    }

    /**
     * This factory and the url_type one below both construct LiveBackFragment with no input.
     */
    public static LiveBackFragment $LiveBackFragment() {
        return new LiveBackFragment();
    }

    public static LiveBackFragment $LiveBackFragment(String url_type) {
        return new LiveBackFragment();
    }

    /**
     * The one-argument overload below names its parameter type, but it still only constructs
     * ZixunMainFragment.
     */
    public static ZixunMainFragment $ZixunMainFragment() {
        return new ZixunMainFragment();
    }

    /**
     * The type string is ignored, so $ZixunMainFragment(null) and $ZixunMainFragment() both
     * produce a fresh object. The parameter name changes nothing about behaviour.
     */
    public static ZixunMainFragment $ZixunMainFragment(String type) {
        return new ZixunMainFragment();
    }

    /**
     * Like the other activity factories, this exists only in a no-argument form and returns a new
     * LogoActivity each call.
     */
    public static LogoActivity $LogoActivity() {
        return new LogoActivity();
    }

    /**
     * Creates a SearchResultFragment. No query reaches it from this factory or from the url_type
     * overload.
     */
    public static SearchResultFragment $SearchResultFragment() {
        return new SearchResultFragment();
    }

    public static SearchResultFragment $SearchResultFragment(String url_type) {
        return new SearchResultFragment();
    }

    /**
     * There are three $DateDialog overloads and none of them reads its arguments, so all three
     * return equivalent new DateDialog objects.
     */
    public static DateDialog $DateDialog() {
        return new DateDialog();
    }

    /**
     * A literal null resolves here, because Calendar is the only reference-typed single parameter
     * among the $DateDialog overloads. The calendar is never referenced, so later changes to it
     * cannot affect the result.
     */
    public static DateDialog $DateDialog(java.util.Calendar selectDate) {
        return new DateDialog();
    }

    /**
     * No range checks are made. $DateDialog(2000, 13, 40), or negative values, return a DateDialog
     * just as valid dates would, because year, month and day are all dropped.
     */
    public static DateDialog $DateDialog(int year, int month, int day) {
        return new DateDialog();
    }

    /**
     * Returns a new IMRelationshipChangeFragment. The url_type form below is equivalent.
     */
    public static IMRelationshipChangeFragment $IMRelationshipChangeFragment() {
        return new IMRelationshipChangeFragment();
    }

    public static IMRelationshipChangeFragment $IMRelationshipChangeFragment(String url_type) {
        return new IMRelationshipChangeFragment();
    }

    /**
     * Each LiveAnchorFragment is created fresh and is never shared between calls.
     */
    public static LiveAnchorFragment $LiveAnchorFragment() {
        return new LiveAnchorFragment();
    }

    public static LiveAnchorFragment $LiveAnchorFragment(String url_type) {
        return new LiveAnchorFragment();
    }

    /**
     * UserLoginFragment and UserLoginContainFragment are separate nested types with separate
     * factories. This one constructs only the former.
     */
    public static UserLoginFragment $UserLoginFragment() {
        return new UserLoginFragment();
    }

    public static UserLoginFragment $UserLoginFragment(String url_type) {
        return new UserLoginFragment();
    }

    /**
     * Like $DateDialog, $TimeDialog has three overloads that discard their arguments, so this
     * empty form is equivalent to the other two.
     */
    public static TimeDialog $TimeDialog() {
        return new TimeDialog();
    }

    /**
     * The Calendar is unused, so null or a calendar set to any time yields the same fresh
     * TimeDialog. A null literal resolves to this overload rather than to the int form.
     */
    public static TimeDialog $TimeDialog(java.util.Calendar selectTime) {
        return new TimeDialog();
    }

    /**
     * Values outside a clock's range, such as $TimeDialog(25, 61), are accepted because hours and
     * minute are never read. Integer arguments that are null throw during unboxing at the call
     * site.
     */
    public static TimeDialog $TimeDialog(int hours, int minute) {
        return new TimeDialog();
    }

    /**
     * The method itself switches no threads. It only constructs a UIThread, on whichever thread
     * calls it.
     */
    public static UIThread $UIThread() {
        return new UIThread();
    }

    /**
     * Returns a new ContainerActivity, with only this no-argument form available.
     */
    public static ContainerActivity $ContainerActivity() {
        return new ContainerActivity();
    }

    /**
     * Creates a SetNickNameFragment. No nickname passes through either overload.
     */
    public static SetNickNameFragment $SetNickNameFragment() {
        return new SetNickNameFragment();
    }

    public static SetNickNameFragment $SetNickNameFragment(String url_type) {
        return new SetNickNameFragment();
    }

    /**
     * Each NearLeisureEntertainmentFragment is independent, and the url_type overload below
     * matches this one.
     */
    public static NearLeisureEntertainmentFragment $NearLeisureEntertainmentFragment() {
        return new NearLeisureEntertainmentFragment();
    }

    public static NearLeisureEntertainmentFragment $NearLeisureEntertainmentFragment(String url_type) {
        return new NearLeisureEntertainmentFragment();
    }

    /**
     * Returns a fresh ProductInfoFragment. No product identifier reaches it from this factory.
     */
    public static ProductInfoFragment $ProductInfoFragment() {
        return new ProductInfoFragment();
    }

    public static ProductInfoFragment $ProductInfoFragment(String url_type) {
        return new ProductInfoFragment();
    }

    /**
     * This method neither validates nor stores p_Number, so null or any text is accepted. The
     * returned Call carries no number supplied by this factory.
     */
    public static Call $Call(String p_Number) {
        return new Call();
    }

    /**
     * Both HeadLinesCommentFragment factories end in the same constructor call.
     */
    public static HeadLinesCommentFragment $HeadLinesCommentFragment() {
        return new HeadLinesCommentFragment();
    }

    public static HeadLinesCommentFragment $HeadLinesCommentFragment(String url_type) {
        return new HeadLinesCommentFragment();
    }

    /**
     * Creates a NewAddressFragment with no input. Address data must be supplied through inherited
     * members.
     */
    public static NewAddressFragment $NewAddressFragment() {
        return new NewAddressFragment();
    }

    public static NewAddressFragment $NewAddressFragment(String url_type) {
        return new NewAddressFragment();
    }

    /**
     * A fresh SetTestNumBeforeSetPwdFragment is returned per call. The url_type form is
     * equivalent.
     */
    public static SetTestNumBeforeSetPwdFragment $SetTestNumBeforeSetPwdFragment() {
        return new SetTestNumBeforeSetPwdFragment();
    }

    public static SetTestNumBeforeSetPwdFragment $SetTestNumBeforeSetPwdFragment(String url_type) {
        return new SetTestNumBeforeSetPwdFragment();
    }

    /**
     * Returns a new LivePrepareFragment, never null and never reused.
     */
    public static LivePrepareFragment $LivePrepareFragment() {
        return new LivePrepareFragment();
    }

    public static LivePrepareFragment $LivePrepareFragment(String url_type) {
        return new LivePrepareFragment();
    }

    /**
     * Each CashierSaleCenterNewFragment is allocated anew through its implicit constructor.
     */
    public static CashierSaleCenterNewFragment $CashierSaleCenterNewFragment() {
        return new CashierSaleCenterNewFragment();
    }

    public static CashierSaleCenterNewFragment $CashierSaleCenterNewFragment(String url_type) {
        return new CashierSaleCenterNewFragment();
    }

    /**
     * The url_type overload below matches this no-argument form exactly at run time.
     */
    public static ConfirmationOfOrderFragment $ConfirmationOfOrderFragment() {
        return new ConfirmationOfOrderFragment();
    }

    public static ConfirmationOfOrderFragment $ConfirmationOfOrderFragment(String url_type) {
        return new ConfirmationOfOrderFragment();
    }

    /**
     * As with $LoadModel and $Recollect, the Object argument is not read, so Populate has no way
     * to receive it from here. Only one overload exists, so an argument is always required.
     */
    public static Populate $Populate(Object review) {
        return new Populate();
    }

    /**
     * Creates an IMUserRemarkFragment with no remark data passed in.
     */
    public static IMUserRemarkFragment $IMUserRemarkFragment() {
        return new IMUserRemarkFragment();
    }

    public static IMUserRemarkFragment $IMUserRemarkFragment(String url_type) {
        return new IMUserRemarkFragment();
    }

    /**
     * CashierOnlineNewFragment and CashierOnlineFragment are distinct nested types, each with its
     * own pair of factories.
     */
    public static CashierOnlineNewFragment $CashierOnlineNewFragment() {
        return new CashierOnlineNewFragment();
    }

    public static CashierOnlineNewFragment $CashierOnlineNewFragment(String url_type) {
        return new CashierOnlineNewFragment();
    }

    /**
     * Returns a new IMChatSystemContactsListFragment whose members all come from its Gate
     * superclass.
     */
    public static IMChatSystemContactsListFragment $IMChatSystemContactsListFragment() {
        return new IMChatSystemContactsListFragment();
    }

    public static IMChatSystemContactsListFragment $IMChatSystemContactsListFragment(String url_type) {
        return new IMChatSystemContactsListFragment();
    }

    /**
     * Each call yields a fresh MainCategoryFragment. The url_type overload below drops its
     * argument.
     */
    public static MainCategoryFragment $MainCategoryFragment() {
        return new MainCategoryFragment();
    }

    public static MainCategoryFragment $MainCategoryFragment(String url_type) {
        return new MainCategoryFragment();
    }

    /**
     * Only a no-argument form exists, so any message or style for the ProgressDialog has to be set
     * on the returned object.
     */
    public static ProgressDialog $ProgressDialog() {
        return new ProgressDialog();
    }

    /**
     * Returns a new OrderDetailFragment. No order reference is passed through either overload.
     */
    public static OrderDetailFragment $OrderDetailFragment() {
        return new OrderDetailFragment();
    }

    public static OrderDetailFragment $OrderDetailFragment(String url_type) {
        return new OrderDetailFragment();
    }

    /**
     * Creates a CashierOnlineFragment. The string in the overload below has no effect.
     */
    public static CashierOnlineFragment $CashierOnlineFragment() {
        return new CashierOnlineFragment();
    }

    public static CashierOnlineFragment $CashierOnlineFragment(String url_type) {
        return new CashierOnlineFragment();
    }

    /**
     * A fresh HeadLinesListFragment is returned, independent of HeadLinesFragment and
     * HeadLinesDetailFragment results.
     */
    public static HeadLinesListFragment $HeadLinesListFragment() {
        return new HeadLinesListFragment();
    }

    public static HeadLinesListFragment $HeadLinesListFragment(String url_type) {
        return new HeadLinesListFragment();
    }

    /**
     * Returns a new PopupPushActivity. Like the other activity factories, it takes no arguments.
     */
    public static PopupPushActivity $PopupPushActivity() {
        return new PopupPushActivity();
    }

    /**
     * Neither the view nor animationId is read. A null view causes no NullPointerException here
     * and an animationId of 0 is accepted, so nothing ties the returned Animate to either value.
     */
    public static Animate $Animate(android.view.View view, int animationId) {
        return new Animate();
    }

    /**
     * Creates a UserRegisterFragment on the calling thread with no input.
     */
    public static UserRegisterFragment $UserRegisterFragment() {
        return new UserRegisterFragment();
    }

    public static UserRegisterFragment $UserRegisterFragment(String url_type) {
        return new UserRegisterFragment();
    }

    /**
     * Each CashierCenterChargeDetailFragment is independent of CashierCenterDetailFragment
     * objects, which come from their own factory.
     */
    public static CashierCenterChargeDetailFragment $CashierCenterChargeDetailFragment() {
        return new CashierCenterChargeDetailFragment();
    }

    public static CashierCenterChargeDetailFragment $CashierCenterChargeDetailFragment(String url_type) {
        return new CashierCenterChargeDetailFragment();
    }

    /**
     * Returns a new LiveCategoryFragment. The url_type overload below is equivalent.
     */
    public static LiveCategoryFragment $LiveCategoryFragment() {
        return new LiveCategoryFragment();
    }

    public static LiveCategoryFragment $LiveCategoryFragment(String url_type) {
        return new LiveCategoryFragment();
    }

    /**
     * Creates an IMGroupListFragment with no group data supplied by this method.
     */
    public static IMGroupListFragment $IMGroupListFragment() {
        return new IMGroupListFragment();
    }

    public static IMGroupListFragment $IMGroupListFragment(String url_type) {
        return new IMGroupListFragment();
    }

    /**
     * Each LiveContainFragment is a fresh object, never null.
     */
    public static LiveContainFragment $LiveContainFragment() {
        return new LiveContainFragment();
    }

    public static LiveContainFragment $LiveContainFragment(String url_type) {
        return new LiveContainFragment();
    }

    /**
     * This method does nothing besides construct the object. Any behaviour must come from members
     * inherited from BackgroundGate, which are invoked after it returns.
     */
    public static Background $Background() {
        return new Background();
    }

    /**
     * Returns a new MainTabFragment, which is a different type from the MainTabActivity built by
     * $MainTabActivity.
     */
    public static MainTabFragment $MainTabFragment() {
        return new MainTabFragment();
    }

    public static MainTabFragment $MainTabFragment(String url_type) {
        return new MainTabFragment();
    }

    /**
     * Each TakePhotoFragment is allocated anew. The url_type form drops its string.
     */
    public static TakePhotoFragment $TakePhotoFragment() {
        return new TakePhotoFragment();
    }

    public static TakePhotoFragment $TakePhotoFragment(String url_type) {
        return new TakePhotoFragment();
    }

    /**
     * Creates an IMChatContactsGroupManageFragment with no input.
     */
    public static IMChatContactsGroupManageFragment $IMChatContactsGroupManageFragment() {
        return new IMChatContactsGroupManageFragment();
    }

    public static IMChatContactsGroupManageFragment $IMChatContactsGroupManageFragment(String url_type) {
        return new IMChatContactsGroupManageFragment();
    }

    /**
     * A fresh PointsPckFragment is returned on every call.
     */
    public static PointsPckFragment $PointsPckFragment() {
        return new PointsPckFragment();
    }

    public static PointsPckFragment $PointsPckFragment(String url_type) {
        return new PointsPckFragment();
    }

    /**
     * SetPwdFragment, SetTestNumBeforeSetPwdFragment and UserLoginSetPWFragment each have their
     * own factories and nested types. This one constructs only SetPwdFragment.
     */
    public static SetPwdFragment $SetPwdFragment() {
        return new SetPwdFragment();
    }

    public static SetPwdFragment $SetPwdFragment(String url_type) {
        return new SetPwdFragment();
    }

    /**
     * The overload below takes loadUrl instead of url_type, but both forms construct
     * HybridFragment identically.
     */
    public static HybridFragment $HybridFragment() {
        return new HybridFragment();
    }

    /**
     * loadUrl is discarded like url_type elsewhere, so $HybridFragment(null) and $HybridFragment()
     * behave the same here. Nothing parses or checks the string.
     */
    public static HybridFragment $HybridFragment(String loadUrl) {
        return new HybridFragment();
    }

    public static LiveDetailFragment $LiveDetailFragment() {
        return new LiveDetailFragment();
    }

    /**
     * The id parameter is unused, so any value, including null, yields the same fresh
     * LiveDetailFragment as the no-argument form.
     */
    public static LiveDetailFragment $LiveDetailFragment(String id) {
        return new LiveDetailFragment();
    }

    /**
     * Returns a new UserLoginByPhoneFragment through the nested class's implicit constructor.
     */
    public static UserLoginByPhoneFragment $UserLoginByPhoneFragment() {
        return new UserLoginByPhoneFragment();
    }

    public static UserLoginByPhoneFragment $UserLoginByPhoneFragment(String url_type) {
        return new UserLoginByPhoneFragment();
    }

    /**
     * Each IMFriendNewFragment is independent. The url_type overload below is equivalent.
     */
    public static IMFriendNewFragment $IMFriendNewFragment() {
        return new IMFriendNewFragment();
    }

    public static IMFriendNewFragment $IMFriendNewFragment(String url_type) {
        return new IMFriendNewFragment();
    }

    /**
     * Creates a MainChatListFragment with no chat data passed in.
     */
    public static MainChatListFragment $MainChatListFragment() {
        return new MainChatListFragment();
    }

    public static MainChatListFragment $MainChatListFragment(String url_type) {
        return new MainChatListFragment();
    }

    /**
     * Returns a new LiveGoodsSearchFragment. No search term reaches it from either overload.
     */
    public static LiveGoodsSearchFragment $LiveGoodsSearchFragment() {
        return new LiveGoodsSearchFragment();
    }

    public static LiveGoodsSearchFragment $LiveGoodsSearchFragment(String url_type) {
        return new LiveGoodsSearchFragment();
    }

    /**
     * Each NearShopsListFragment is fresh and unrelated to the other Near... results.
     */
    public static NearShopsListFragment $NearShopsListFragment() {
        return new NearShopsListFragment();
    }

    public static NearShopsListFragment $NearShopsListFragment(String url_type) {
        return new NearShopsListFragment();
    }

    /**
     * Creates a MainUserAboutUsFragment. Neither overload passes anything to it.
     */
    public static MainUserAboutUsFragment $MainUserAboutUsFragment() {
        return new MainUserAboutUsFragment();
    }

    public static MainUserAboutUsFragment $MainUserAboutUsFragment(String url_type) {
        return new MainUserAboutUsFragment();
    }

    /**
     * Returns a new ApplyForAfterSaleFragment. The url_type form is interchangeable.
     */
    public static ApplyForAfterSaleFragment $ApplyForAfterSaleFragment() {
        return new ApplyForAfterSaleFragment();
    }

    public static ApplyForAfterSaleFragment $ApplyForAfterSaleFragment(String url_type) {
        return new ApplyForAfterSaleFragment();
    }

    /**
     * A fresh MainSameCityFragment is constructed per call.
     */
    public static MainSameCityFragment $MainSameCityFragment() {
        return new MainSameCityFragment();
    }

    public static MainSameCityFragment $MainSameCityFragment(String url_type) {
        return new MainSameCityFragment();
    }

    /**
     * IMGroupUserAddFragment and IMGroupUserDelFragment are separate nested types with separate
     * factories.
     */
    public static IMGroupUserAddFragment $IMGroupUserAddFragment() {
        return new IMGroupUserAddFragment();
    }

    public static IMGroupUserAddFragment $IMGroupUserAddFragment(String url_type) {
        return new IMGroupUserAddFragment();
    }

    /**
     * Creates a LiveNoticeManageFragment, a different type from LiveNoticeLiveManageFragment.
     */
    public static LiveNoticeManageFragment $LiveNoticeManageFragment() {
        return new LiveNoticeManageFragment();
    }

    public static LiveNoticeManageFragment $LiveNoticeManageFragment(String url_type) {
        return new LiveNoticeManageFragment();
    }

    /**
     * Returns a new MainIndexFragment, distinct from MainIndexHomeFragment and
     * MainIndexCategoryFragment.
     */
    public static MainIndexFragment $MainIndexFragment() {
        return new MainIndexFragment();
    }

    public static MainIndexFragment $MainIndexFragment(String url_type) {
        return new MainIndexFragment();
    }

    /**
     * Each MessageAllFragment is independent of MessageCenterFragment results.
     */
    public static MessageAllFragment $MessageAllFragment() {
        return new MessageAllFragment();
    }

    public static MessageAllFragment $MessageAllFragment(String url_type) {
        return new MessageAllFragment();
    }

    /**
     * This is the last factory. Like the rest, it performs one allocation and returns the result.
     */
    public static LiveLivingFragment $LiveLivingFragment() {
        return new LiveLivingFragment();
    }

    public static LiveLivingFragment $LiveLivingFragment(String url_type) {
        return new LiveLivingFragment();
    }

    /**
     * Declared static, so new Action.ZixunMainFragment() works without an enclosing Action
     * instance. Its implicit public no-argument constructor only delegates to the superclass
     * constructor, which must therefore be accessible and take no arguments.
     */
    public static class ZixunMainFragment extends ZixunMainFragmentGate {}

    public static class ZXingResultFragment extends ZXingResultFragmentGate {}

    /**
     * Outside Action this type is named Action.ZXingActivity, or ZXingActivity after importing the
     * nested class.
     */
    public static class ZXingActivity extends ZXingActivityGate {}

    public static class WriteCommentFragment extends WriteCommentFragmentGate {}

    public static class WalletPayFragment extends WalletPayFragmentGate {}

    public static class UserResetPasswordFragment extends UserResetPasswordFragmentGate {}

    public static class UserRegisterFragment extends UserRegisterFragmentGate {}

    public static class UserLoginWithPasswordFragment extends UserLoginWithPasswordFragmentGate {}

    public static class UserLoginWithCodeFragment extends UserLoginWithCodeFragmentGate {}

    public static class UserLoginSetPWFragment extends UserLoginSetPWFragmentGate {}

    public static class UserLoginFragment extends UserLoginFragmentGate {}

    public static class UserLoginContainFragment extends UserLoginContainFragmentGate {}

    public static class UserLoginByThirdLoginFragment extends UserLoginByThirdLoginFragmentGate {}

    public static class UserLoginByPhoneFragment extends UserLoginByPhoneFragmentGate {}

    public static class UserLoginBingWXFragment extends UserLoginBingWXFragmentGate {}

    public static class UserLoginBindPhoneFragment extends UserLoginBindPhoneFragmentGate {}

    public static class UseDiscountCouponFragment extends UseDiscountCouponFragmentGate {}

    /**
     * Adds no members, so a UIThread behaves exactly as a UIThreadGate.
     */
    public static class UIThread extends UIThreadGate {}

    /**
     * Inside Action the simple name Toast refers to this nested type, not to any same-named class
     * in another package such as the platform's widget Toast. Code that needs both must qualify
     * one of them.
     */
    public static class Toast extends ToastGate {}

    /**
     * TimeDialog is reachable only through its three factories or by direct construction. All of
     * them produce the same kind of object.
     */
    public static class TimeDialog extends TimeDialogGate {}

    public static class TestPayOrderFragment extends TestPayOrderFragmentGate {}

    public static class TakePhotoFragment extends TakePhotoFragmentGate {}

    public static class SubordinateFriendFragment extends SubordinateFriendFragmentGate {}

    public static class SubordinateFragment extends SubordinateFragmentGate {}

    public static class SplashNewFragment extends SplashNewFragmentGate {}

    public static class SplashGuideFragment extends SplashGuideFragmentGate {}

    public static class SetTestNumBeforeSetPwdFragment extends SetTestNumBeforeSetPwdFragmentGate {}

    public static class SetPwdFragment extends SetPwdFragmentGate {}

    public static class SetNickNameFragment extends SetNickNameFragmentGate {}

    public static class SendRedPackageFragment extends SendRedPackageFragmentGate {}

    public static class SearchResultFragment extends SearchResultFragmentGate {}

    public static class SearchFragment extends SearchFragmentGate {}

    public static class RedPckRecordTypeFragment extends RedPckRecordTypeFragmentGate {}

    public static class RedPckRecordFragment extends RedPckRecordFragmentGate {}

    /**
     * Recollect, Populate, PutModel and LoadModel are the factories that take a single Object.
     * Their nested classes, like this one, add nothing to their Gate.
     */
    public static class Recollect extends RecollectGate {}

    public static class PutModel extends PutModelGate {}

    /**
     * Inside Action this name shadows any ProgressDialog class from another package, so the
     * $ProgressDialog factory always returns this nested type.
     */
    public static class ProgressDialog extends ProgressDialogGate {}

    public static class ProfessorListFragment extends ProfessorListFragmentGate {}

    public static class ProfessorDetailFragment extends ProfessorDetailFragmentGate {}

    public static class ProductInfoFragment extends ProductInfoFragmentGate {}

    /**
     * Activity types such as this one have only no-argument factories, unlike the fragment types.
     */
    public static class PopupPushActivity extends PopupPushActivityGate {}

    public static class Populate extends PopulateGate {}

    public static class PointsPckFragment extends PointsPckFragmentGate {}

    public static class PayOrderResultFragment extends PayOrderResultFragmentGate {}

    public static class PayOrderFragment extends PayOrderFragmentGate {}

    public static class OriginalAppalyRefundFragment extends OriginalAppalyRefundFragmentGate {}

    public static class OrderWaitShopFragment extends OrderWaitShopFragmentGate {}

    public static class OrderWaitReceiveFragment extends OrderWaitReceiveFragmentGate {}

    public static class OrderRefundFragment extends OrderRefundFragmentGate {}

    public static class OrderReadyToPayFragment extends OrderReadyToPayFragmentGate {}

    public static class OrderNoneFragment extends OrderNoneFragmentGate {}

    public static class OrderMainFragment extends OrderMainFragmentGate {}

    public static class OrderDetailFragment extends OrderDetailFragmentGate {}

    public static class OrderConmentFragment extends OrderConmentFragmentGate {}

    /**
     * The simple name Notification within Action means this nested class. Code here that needs the
     * platform's Notification must use its full name.
     */
    public static class Notification extends NotificationGate {}

    public static class NewAddressFragment extends NewAddressFragmentGate {}

    public static class NearThingsSearchResultFragment extends NearThingsSearchResultFragmentGate {}

    public static class NearShopsListFragment extends NearShopsListFragmentGate {}

    public static class NearMapFragment extends NearMapFragmentGate {}

    public static class NearLiveServiceFragment extends NearLiveServiceFragmentGate {}

    public static class NearLeisureEntertainmentFragment extends NearLeisureEntertainmentFragmentGate {}

    public static class NearGroupShopsListFragment extends NearGroupShopsListFragmentGate {}

    public static class NearDeliciousShopsListFragment extends NearDeliciousShopsListFragmentGate {}

    public static class NearCityListFragment extends NearCityListFragmentGate {}

    public static class NearCategoryListFragment extends NearCategoryListFragmentGate {}

    public static class MyCommentFragment extends MyCommentFragmentGate {}

    public static class MessageCenterFragment extends MessageCenterFragmentGate {}

    public static class MessageAllFragment extends MessageAllFragmentGate {}

    public static class MainUserSettingFragment extends MainUserSettingFragmentGate {}

    public static class MainUserMoreToolsFragment extends MainUserMoreToolsFragmentGate {}

    public static class MainUserInfoFragment extends MainUserInfoFragmentGate {}

    public static class MainUserFragment extends MainUserFragmentGate {}

    public static class MainUserCodeFragment extends MainUserCodeFragmentGate {}

    public static class MainUserAboutUsFragment extends MainUserAboutUsFragmentGate {}

    public static class MainTabFragment extends MainTabFragmentGate {}

    /**
     * Because the class body is empty, MainTabActivity exists to give the Gate a name inside
     * Action. Any behaviour change belongs in MainTabActivityGate.
     */
    public static class MainTabActivity extends MainTabActivityGate {}

    public static class MainSubjectFragment extends MainSubjectFragmentGate {}

    public static class MainSubjectCategoryFragment extends MainSubjectCategoryFragmentGate {}

    public static class MainSubjectAllFragment extends MainSubjectAllFragmentGate {}

    public static class MainSameCityFragment extends MainSameCityFragmentGate {}

    public static class MainIndexHomeFragment extends MainIndexHomeFragmentGate {}

    public static class MainIndexFragment extends MainIndexFragmentGate {}

    public static class MainIndexCategoryFragment extends MainIndexCategoryFragmentGate {}

    public static class MainChatListFragment extends MainChatListFragmentGate {}

    public static class MainCategoryFragment extends MainCategoryFragmentGate {}

    public static class LogoActivity extends LogoActivityGate {}

    /**
     * Adds nothing to LoadModelGate. The object returned by $LoadModel is therefore a plain
     * LoadModelGate subtype.
     */
    public static class LoadModel extends LoadModelGate {}

    public static class LiveTabFragment extends LiveTabFragmentGate {}

    public static class LivePrepareFragment extends LivePrepareFragmentGate {}

    public static class LiveNoticeManageFragment extends LiveNoticeManageFragmentGate {}

    public static class LiveNoticeLiveManageFragment extends LiveNoticeLiveManageFragmentGate {}

    public static class LiveMyFollowPlayFragment extends LiveMyFollowPlayFragmentGate {}

    public static class LiveMyFollowPlayBackFragment extends LiveMyFollowPlayBackFragmentGate {}

    public static class LiveMyFollowFragment extends LiveMyFollowFragmentGate {}

    public static class LiveLivingFragment extends LiveLivingFragmentGate {}

    public static class LiveInformationManageFragment extends LiveInformationManageFragmentGate {}

    public static class LiveHomeFragment extends LiveHomeFragmentGate {}

    public static class LiveHistoryFragment extends LiveHistoryFragmentGate {}

    public static class LiveGoodsSearchFragment extends LiveGoodsSearchFragmentGate {}

    public static class LiveGoodsListFragment extends LiveGoodsListFragmentGate {}

    public static class LiveEndFragment extends LiveEndFragmentGate {}

    public static class LiveDetailFragment extends LiveDetailFragmentGate {}

    public static class LiveContainFragment extends LiveContainFragmentGate {}

    public static class LiveCategoryFragment extends LiveCategoryFragmentGate {}

    public static class LiveBannerManageFragment extends LiveBannerManageFragmentGate {}

    public static class LiveBackFragment extends LiveBackFragmentGate {}

    public static class LiveAnchorFragment extends LiveAnchorFragmentGate {}

    public static class LiveAllFragment extends LiveAllFragmentGate {}

    public static class IMUserRemarkFragment extends IMUserRemarkFragmentGate {}

    public static class IMUserInfoFragment extends IMUserInfoFragmentGate {}

    public static class IMUserInGroupRemarkFragment extends IMUserInGroupRemarkFragmentGate {}

    public static class IMRelationshipChangeFragment extends IMRelationshipChangeFragmentGate {}

    public static class IMGroupUserDelFragment extends IMGroupUserDelFragmentGate {}

    public static class IMGroupUserAddFragment extends IMGroupUserAddFragmentGate {}

    public static class IMGroupRemarkFragment extends IMGroupRemarkFragmentGate {}

    public static class IMGroupMemberMoreFragment extends IMGroupMemberMoreFragmentGate {}

    public static class IMGroupListFragment extends IMGroupListFragmentGate {}

    public static class IMGroupInfoFragment extends IMGroupInfoFragmentGate {}

    public static class IMGroupAnnouncementFragment extends IMGroupAnnouncementFragmentGate {}

    public static class IMFriendNewFragment extends IMFriendNewFragmentGate {}

    public static class IMChatTypeListFragment extends IMChatTypeListFragmentGate {}

    public static class IMChatSystemContactsListFragment extends IMChatSystemContactsListFragmentGate {}

    public static class IMChatFriendsListFragment extends IMChatFriendsListFragmentGate {}

    public static class IMChatFragment extends IMChatFragmentGate {}

    public static class IMChatContactsListFragment extends IMChatContactsListFragmentGate {}

    public static class IMChatContactsGroupManageFragment extends IMChatContactsGroupManageFragmentGate {}

    public static class IMChatContactsFragment extends IMChatContactsFragmentGate {}

    public static class IMAddGroupListFragment extends IMAddGroupListFragmentGate {}

    public static class IMAddGroupFragment extends IMAddGroupFragmentGate {}

    public static class IMAddFriendsMessageFragment extends IMAddFriendsMessageFragmentGate {}

    public static class IMAddFriendsFragment extends IMAddFriendsFragmentGate {}

    public static class HybridFragment extends HybridFragmentGate {}

    public static class HeadLinesListFragment extends HeadLinesListFragmentGate {}

    public static class HeadLinesFragment extends HeadLinesFragmentGate {}

    public static class HeadLinesDetailFragment extends HeadLinesDetailFragmentGate {}

    public static class HeadLinesCommentFragment extends HeadLinesCommentFragmentGate {}

    public static class GoodsLinearShowFragment extends GoodsLinearShowFragmentGate {}

    public static class ForgetPwdFragment extends ForgetPwdFragmentGate {}

    public static class FindPwdFragment extends FindPwdFragmentGate {}

    public static class FeedBackFragment extends FeedBackFragmentGate {}

    public static class FavoritesFragment extends FavoritesFragmentGate {}

    /**
     * Each of the three $DateDialog factories returns this type.
     */
    public static class DateDialog extends DateDialogGate {}

    public static class CouponViewPagerFragment extends CouponViewPagerFragmentGate {}

    public static class CouponFragment extends CouponFragmentGate {}

    /**
     * A subclass with no body, so ContainerActivity's constructor work is whatever
     * ContainerActivityGate does.
     */
    public static class ContainerActivity extends ContainerActivityGate {}

    public static class ConfirmationOfOrderFragment extends ConfirmationOfOrderFragmentGate {}

    public static class ConfirmOrderCouponFragment extends ConfirmOrderCouponFragmentGate {}

    public static class CodePayResultFragment extends CodePayResultFragmentGate {}

    public static class CashierTransferFragment extends CashierTransferFragmentGate {}

    public static class CashierSaleCenterNewFragment extends CashierSaleCenterNewFragmentGate {}

    public static class CashierOnlineNewFragment extends CashierOnlineNewFragmentGate {}

    public static class CashierOnlineFragment extends CashierOnlineFragmentGate {}

    public static class CashierChargeFragment extends CashierChargeFragmentGate {}

    public static class CashierCenterDetailFragment extends CashierCenterDetailFragmentGate {}

    public static class CashierCenterChargeDetailFragment extends CashierCenterChargeDetailFragmentGate {}

    /**
     * Call is empty. The number given to $Call is not kept anywhere in this type.
     */
    public static class Call extends CallGate {}

    public static class Background extends BackgroundGate {}

    public static class ApplyForAfterSaleFragment extends ApplyForAfterSaleFragmentGate {}

    public static class AppalyRefundFragment extends AppalyRefundFragmentGate {}

    /**
     * Animate adds no fields, so it has nowhere to keep the view or animationId given to $Animate.
     */
    public static class Animate extends AnimateGate {}

    public static class AllEvaluationFragment extends AllEvaluationFragmentGate {}

    /**
     * Inside Action, AlertDialog names this nested class rather than any same-named dialog class
     * elsewhere, so code here that wants the platform type must qualify it.
     */
    public static class AlertDialog extends AlertDialogGate {}

    /**
     * The last nested type, and like the others it only extends its Gate. The declaration order of
     * nested classes does not affect behaviour.
     */
    public static class AddressMainFragment extends AddressMainFragmentGate {}

}
