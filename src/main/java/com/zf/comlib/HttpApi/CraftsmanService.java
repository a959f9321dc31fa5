/*
 * Declares the Retrofit endpoints for the app's HTTP API. Each abstract method maps to a POST
 * whose path is resolved against the base URL of the Retrofit instance that creates the proxy;
 * methods taking @Url supply their whole address per call. Most methods send form-encoded fields
 * and return an unexecuted Call, and the configured converter turns its reply into an entity.
 * Several server paths are declared more than once, with explicit fields or a field map, or with
 * different result types, so one endpoint can be parsed into different entities. Nothing is stored
 * between calls, so identifiers such as uid are passed on every request.
 */
package com.zf.comlib.HttpApi;

import com.zf.comlib.entity.AddOnlinelistResult;
import com.zf.comlib.entity.AliOrderResult;
import com.zf.comlib.entity.BadBusinessResult;
import com.zf.comlib.entity.BankResult;
import com.zf.comlib.entity.BuildingPart;
import com.zf.comlib.entity.CaseResult;
import com.zf.comlib.entity.CaseStyleResult;
import com.zf.comlib.entity.CasesBudgetResult;
import com.zf.comlib.entity.CheckUpdate;
import com.zf.comlib.entity.CityResult;
import com.zf.comlib.entity.ClassifyBirthResult;
import com.zf.comlib.entity.ClassifyInfoResult;
import com.zf.comlib.entity.ClassifyResult;
import com.zf.comlib.entity.DecorStyleInfoResult;
import com.zf.comlib.entity.DesignPriceResult;
import com.zf.comlib.entity.DistrictInfoResult;
import com.zf.comlib.entity.FavoriteTaskResult;
import com.zf.comlib.entity.HireResult;
import com.zf.comlib.entity.HouseInfoResult;
import com.zf.comlib.entity.HouseKeepInfoResult;
import com.zf.comlib.entity.IndResult;
import com.zf.comlib.entity.LoginResult;
import com.zf.comlib.entity.Msg;
import com.zf.comlib.entity.NearTaskClassfiyTitleResult;
import com.zf.comlib.entity.NearTaskResult;
import com.zf.comlib.entity.OnlineResult;
import com.zf.comlib.entity.OrderResult;
import com.zf.comlib.entity.OtherLoginResult;
import com.zf.comlib.entity.QuestionResult;
import com.zf.comlib.entity.Result;
import com.zf.comlib.entity.RongTokenResult;
import com.zf.comlib.entity.SelectModel;
import com.zf.comlib.entity.TaskClassify;
import com.zf.comlib.entity.TaskClassifyResult;
import com.zf.comlib.entity.TaskDetails;
import com.zf.comlib.entity.TaskOtherResult;
import com.zf.comlib.entity.TouBiaoResult;
import com.zf.comlib.entity.TransactionResult;
import com.zf.comlib.entity.UpdateCaseResult;

import java.util.Map;

import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.Url;

/**
 * 服务接口
 */
public interface CraftsmanService {
    @FormUrlEncoded
    @POST("task/taskOrder")
    Call<Result> acceptOrder(@Field("task_id")String task_id,@Field("type")String type,@Field("uid")String uid);
//工匠接单

    @POST
    @FormUrlEncoded
    Call<RongTokenResult> getRongToken(@Header("App-Key")String key, @Header("Timestamp")String timestamp, @Header("Nonce")String nonce, @Header("Signature")String signature, @Header("Content-Type")String content_type,@Url()String url,@Field("userId")String userId,@Field("name")String name,@Field("portraitUri")String portraitUri);

    /**
     * Builds the same request as getRongToken: the address comes whole from url, and the five
     * headers come from the arguments, so the caller must compute Timestamp, Nonce and Signature
     * fresh for each call.
     */
    @POST
    @FormUrlEncoded
    Call<RongTokenResult> getToken(@Header("App-Key")String key, @Header("Timestamp")String timestamp, @Header("Nonce")String nonce, @Header("Signature")String signature, @Header("Content-Type")String content_type,@Url()String url,@Field("userId")String userId,@Field("name")String name,@Field("portraitUri")String portraitUri);

    /**
     * The reply is typed as a plain String, so the Retrofit instance needs a converter able to
     * produce String, or the call fails when the body is read.
     */
    @FormUrlEncoded
    @POST("task/contactTa")
    Call<String> sendPrivateMsg(@Field("uid") String uid,@Field("to_uid") String to_uid,@Field("content") String content);

    /**
     * obj_id names the kept object and keep_type its kind; both go with uid as form fields.
     */
    @FormUrlEncoded
    @POST("favorite/addFavorite")
    Call<Result> addFavorite(@Field("keep_type")String keep_type,@Field("uid")String uid,@Field("obj_id")String obj_id);//收藏

    /**
     * Removal is keyed by uid and obj_id alone; unlike addFavorite, no keep_type is sent.
     */
    @FormUrlEncoded
    @POST("favorite/deleteFavorite")
    Call<Result> deleteFavorite(@Field("uid")String uid,@Field("obj_id")String obj_id);//取消收藏

    /**
     * Only the like request carries p_id, while zandelete identifies the like by uid, obj_id and
     * keep_type.
     */
    @FormUrlEncoded
    @POST("fabulous/add")
    Call<Result> zan(@Field("uid")String uid,@Field("obj_id")String obj_id,@Field("p_id")String p_id,@Field("keep_type")String keep_type);
//点赞
    @FormUrlEncoded
    @POST("fabulous/delectfab")
    Call<Result> zandelete(@Field("uid")String uid,@Field("obj_id")String obj_id,@Field("keep_type")String keep_type);
//取消点赞
    @FormUrlEncoded
    @POST("comment/add")
    Call<Result> comment(@Field("uid")String uid,@Field("obj_id")String obj_id,@Field("obj_type")String obj_type,
                         @Field("content")String content,@Field("origin_id")String origin_id);
    //评论
    @POST("cases/getCasesBudget")
    Call<SelectModel> getCasesBudgets();//案例筛选条件预算
    /**
     * Same path as getCasesStyle further down, but parsed into SelectModel rather than
     * CaseStyleResult, so pick the overload by the entity the caller needs.
     */
    @POST("cases/getCasesStyle")
    Call<SelectModel> getCasesStyles();//案例筛选条件风格

    @POST("task/getDecorTypeInfo")
    Call<SelectModel> getDecorTypeInfo();
    //案例筛选条件装修类型
    @FormUrlEncoded
    @POST("task/upload_pic")
    Call<Result> uploadPic(@Field(value = "cons_id")String cons_id,@Field(value = "type")String type,@Field(value = "case_id")String case_id
    ,@Field(value = "pic_type")String pic_type);//用户在线预览图片上传

    //注册登陆模块
//注册
    @FormUrlEncoded
    @POST("user/register")
    Call<Result> register(@Field("username")String username,@Field("password")String password,@Field("rand_code")String rand_code,
                          @Field("reg_mode")String reg_mode );
    /**
     * Resets the password with the SMS code in rand_code and no old password, whereas updatePwd
     * needs old_password.
     */
    @FormUrlEncoded
    @POST("user/findPwd")
    Call<Result> forgetPwd(@Field("username")String username,@Field("rand_code")String rand_code,@Field("password")String password);
    //找回密码
    @FormUrlEncoded
    @POST("user/getUserInfo")
    Call<LoginResult> loginInfo(@Field("uid")String uid);
    //获取用户信息

    @FormUrlEncoded
    @POST("user/otherRegister")
    Call<LoginResult> bindPhone(@Field("id")String id, @Field("username")String username, @Field("password")String password,
                                @Field("reg_type")int reg_type);
    //第三方注册

    @FormUrlEncoded
    @POST("user/otherLogin")
    Call<OtherLoginResult> otherLogin(@Field("id")String id, @Field("nickname")String nickname, @Field("reg_type")int reg_type);
    //第三方登录

    @FormUrlEncoded
    @POST("suggestion/add")
    Call<Result> addSuggestion(@FieldMap Map<String, String> map);
    //功能反馈

    @FormUrlEncoded
    @POST("user/updatePwd")
    Call<Result> updatePwd(@Field("username")String username,@Field("old_password")String old_password,@Field("new_password")String new_password);
    //修改登陆密码

    @FormUrlEncoded
    @POST("user/login")
    Call<LoginResult>  login(@Field("type")String type,@Field("username") String username,@Field("password") String password);
    //密码登陆

    @POST("user/updatePic")
    Call<Result> updataIcon(@Body RequestBody requestBody);
    //上传二进制头像

    @POST("task/upload_picFn")
    Call<Result> upload_online_pic(@Body RequestBody requestBody);

    /**
     * The rename reply is parsed as OnlineResult, not the generic Result.
     */
    @FormUrlEncoded
    @POST("user/updateUserName")
    Call<OnlineResult>  updateUserName(@Field("uid") String uid,@Field("username") String username);
//更改用户名

    @FormUrlEncoded
    @POST("user/settingsPayPwd")
    Call<Result>  setPayPwd(@Field("uid")String uid,@Field("rand_code")String rand_code,@Field("sec_code")String sec_code);
    //设置支付密码

    @FormUrlEncoded
    @POST("user/updatePayPwd")
    Call<Result>  updatePayPwd(@Field("uid")String uid,@Field("old_password")String old_password,@Field("new_password")String new_password);
    //修改支付密码

    @FormUrlEncoded
    @POST("user/auth")
    Call<Result> auth(@Field("uid")String uid,@Field("username")String username,@Field("realname")String realname,
                           @Field("id_card")String id_card,@Field("auth_type")String auth_type,@Field("type")String type);
    //用户认证结果提交

    @FormUrlEncoded
    @POST("decoration/deleteOnlineList")
    Call<Result>  deleteOnlineList(@Field("cons_id") String cons_id);
    //删除在线预览

    @POST("task/upload_pic")
    Call<Result> upload_pic(@Body BuildingPart buildingPart);
    //添加楼栋

    @POST("task/upload_pic")
    Call<Result> upload_pic(@Body RequestBody requestBody);
//上传房屋户型图

    @FormUrlEncoded
    @POST("task/update_file")
    Call<Result> update_file(@FieldMap Map<String, String> map);
//专用于模型文件上传接口

    @FormUrlEncoded
    @POST("decoration/addOnlinelist")
    Call<Result> addOnlinelist(
                           @Field("uid")String uid,@Field("yz_uid")String yz_uid,@Field("username")String username,@Field("online_title")String online_title,
                           @Field("province")String province,@Field("cons_city")String cons_city,@Field("cons_area")String cons_area,
                           @Field("cons_cash")String cons_cash,@Field("cons_style")String cons_style,@Field("start_time")String start_time,
                           @Field("end_time")String end_time,@Field("house_layout")String house_layout,@Field("area_size")String area_size,
                           @Field("address")String address);


 /*   cons_id 否 string 没有不填，有的话填了表示修改此在线预览的对象，已存在的字段进行覆盖操作，没有则添加
    model_id 否 string 模型选择的id
    username 是 string 用户名称
    online_desc 否 string 描述
    province 是 string 施工的地址省份
    cons_city 是 string 施工的地址城镇
    cons_area 是 string 施工的地址区县
    start_time 否 string 开始时间 yyyy-MM-dd HH:mm:ss
    end_time 否 string 结束时间 yyyy-MM-dd HH:mm:ss*/
    @FormUrlEncoded
    @POST("decoration/addOnlinePart")
    Call<Result>addOnlinePart(
            @Field("cons_id")String cons_id,@Field("model_id")String model_id,@Field("uid")String uid,@Field("username")String username,
            @Field("online_desc")String online_desc,@Field("province")String province,@Field("cons_city")String cons_city,@Field("cons_area")String cons_area,
            @Field("start_time")String start_time,@Field("end_time")String end_time);
//在线预览模型添加

    @FormUrlEncoded
    @POST("cases/addUpdateCase")
    Call<Result> addUpdateCase(
            @Field("uid")String uid,@Field("type")String type,@Field("shop_id")String shop_id,@Field("case_type")String case_type,
            @Field("case_name")String case_name,@Field("case_desc")String case_desc,@Field("specialty")String specialty,@Field("start_time")String start_time,
            @Field("end_time")String end_time,@Field("area_size")String area_size,@Field("meaning")String meaning,@Field("cons_layout")String cons_layout,
            @Field("province")String province,@Field("city")String city,@Field("area")String area,
            @Field("design_price")String design_price,@Field("case_id")String case_id);
    //案例编辑

    @FormUrlEncoded
    @POST("cases/addUpdateCase")
    Call<UpdateCaseResult> addUpdateCase(@FieldMap Map<String, String> map);

    /**
     * Deletes by case_id alone; no uid is sent with the request.
     */
    @FormUrlEncoded
    @POST("cases/deleteCase")
    Call<Result> deleteCase(@Field("case_id")String case_id);
//删除案例接口
    @POST("task/getDesignPrice")
    Call<DesignPriceResult> getDesignPrice();
    /**
     * Shares its path with getCasesStyles above; only the result entity differs.
     */
    @POST("cases/getCasesStyle")
    Call<CaseStyleResult> getCasesStyle();
    /**
     * An empty POST; no fields are sent.
     */
    @POST("task/getHouseInfo")
    Call<HouseInfoResult> getHouseInfo();
    /**
     * Same path as getCasesBudgets, parsed into CasesBudgetResult instead of SelectModel.
     */
    @POST("cases/getCasesBudget")
    Call<CasesBudgetResult> getCasesBudget();
    /**
     * Posts to transaction/getClassify, a different path from task/getClassify used by
     * getTaskClassify.
     */
    @POST("transaction/getClassify")
    Call<ClassifyResult> getClassify();//获取业主需求一级分类
    /**
     * version is the only field sent, and the reply is parsed as CheckUpdate.
     */
    @FormUrlEncoded
    @POST("user/updateVersion")
    Call<CheckUpdate> checkUpdate(@Field("version")String version);//更新
    /**
     * Integer values are turned into their string form before encoding; a null map, or a null
     * value in it, makes Retrofit throw IllegalArgumentException when the request is created.
     */
    @FormUrlEncoded
    @POST("task/taskListFn")
    Call<TaskClassifyResult> geTtaskListFn(@FieldMap Map<String, Integer> map);//获取监控列表业主一级分类
    /**
     * No arguments, so the POST goes out with no form fields.
     */
    @POST("houseKeeping/getClassifyBirth")
    Call<ClassifyBirthResult> getClassifyBirth();
    /**
     * Also field-less; the reply is parsed as ClassifyInfoResult.
     */
    @POST("houseKeeping/getClassifyInfo")
    Call<ClassifyInfoResult> getClassifyInfo();
    /**
     * The parameter is named uid but its value is sent under the form key username.
     */
    @FormUrlEncoded
    @POST("houseKeeping/getPersonDetails")
    Call<HouseKeepInfoResult> getPersonDetails(@Field("username")String uid);
    /**
     * All ten values are strings; any passed as null is dropped from the form, so the server sees
     * it as absent, not blank.
     */
    @FormUrlEncoded
    @POST("houseKeeping/updatePersonDetails")
    Call<Result> updatePersonDetails(@Field("uid")String uid,@Field("work_age")String work_age,@Field("birth")String birth,
                         @Field("indus_pid")String indus_pid,@Field("indus_id")String indus_id,@Field("price")String price,
                         @Field("province")String province,@Field("city")String city,@Field("area")String area,
                         @Field("address")String address);//家政更新信息
    /**
     * type is sent as given, and the reply reuses TaskClassifyResult, the entity returned by the
     * task list calls.
     */
    @FormUrlEncoded
    @POST("user/myBidTask")
    Call<TaskClassifyResult> getBidTask(@Field("uid")String uid,@Field("type")String type);//我的投标任务

    /**
     * Sends username, password and name; the no-argument getDecorStyleInfo below posts to the same
     * path but returns SelectModel.
     */
    @FormUrlEncoded
    @POST("task/getDecorStyleInfo")
    Call<DecorStyleInfoResult> getDecorStyleInfo(@Field("username")String username,@Field("password")String password,@Field("name")String name);
    /**
     * id is an int, so it is always sent, and 0 goes out as the text 0; getDistrictInfos posts the
     * same field to the same path.
     */
    @FormUrlEncoded
    @POST("task/getDistrictInfo")
    Call<DistrictInfoResult> getDistrictInfo(@Field("id")int id);



    /**
     * An empty POST to the path that the three-field getDecorStyleInfo also uses.
     */
    @POST("task/getDecorStyleInfo")
    Call<SelectModel> getDecorStyleInfo();//装潢类型
    /**
     * wk_uid is an int here and so always sent; toHireTask posts the same path with a String that
     * may be null and then omitted.
     */
    @FormUrlEncoded
    @POST("task/wk_hireTask")
    Call<HireResult> getWkHireTask(@Field("wk_uid")int wk_uid);
    /**
     * With a null wk_uid the form body is empty.
     */
    @FormUrlEncoded
    @POST("task/wk_hireTask")
    Call<HireResult> toHireTask(@Field("wk_uid")String wk_uid);


    /**
     * Same path and field as getDistrictInfo, but the reply is parsed into SelectModel.
     */
    @FormUrlEncoded
    @POST("task/getDistrictInfo")
    Call<SelectModel> getDistrictInfos(@Field("id")int id);//省级联动


    /**
     * Coordinates go as strings, paging as ints: page 2 with 10 items per page sends
     * page_current=2 and page_count=10, and indus_pid is always present because it is an int.
     */
    @FormUrlEncoded
    @POST("task/getNearbyTask")
    Call<NearTaskResult> getNearbyTask(@Field("latitude")String latitude,@Field("longitude")String longitude,
                                       @Field("page_current")int page_current,@Field("page_count")int page_count,
                                       @Field("indus_pid")int indus_pid);//获取附近的任务

        //任务模块
    @POST("task/getOneClassify")
    Call<NearTaskClassfiyTitleResult> getOneClassify();
    //一级分类获取
    @FormUrlEncoded
    @POST("task/getClassify")
    Call<TaskClassify> getTaskClassify(@Field("indus_id")int indus_id);//获取业主需求次级分类

    /**
     * An empty POST whose reply is parsed as TaskOtherResult.
     */
    @POST("task/taskOtherList")
    Call<TaskOtherResult> getTaskOtherList();
    /**
     * All three filters are strings; a null province, city or indus_pid is dropped, so only the
     * filters that are set reach the server.
     */
    @FormUrlEncoded
    @POST("task/taskList")
    Call<TaskClassifyResult> getTaskListClassify(@Field("province")String province,@Field("indus_pid")String indus_pid,@Field("city")String city);
    //获取监控列表业主二级分类
    @FormUrlEncoded
    @POST("task/details")
    Call<TaskDetails> getTaskDetails(@Field("uid")String uid,@Field("task_id")String task_id);
    //获取任务详情
    @FormUrlEncoded
    @POST("user/banklist")
    Call<BankResult> getBanklist(@Field("uid")String uid);
    //银行卡信息

    @FormUrlEncoded
    @POST("user/pay_detail")
    Call<TransactionResult> payDetails(@Field("uid") String uid, @Field("page_current") int page_current, @Field("page_count") int page_count);
    //收支明细

    @FormUrlEncoded
    @POST("cases/getOtherDetails")
    Call<OnlineResult> getOtherDetails(@Field("uid")String uid,@Field("cons_id")String cons_id);
    //用户个人在线预览列表

    //获取案例列表
    @FormUrlEncoded
    @POST("cases/getCasesList")
    Call<CaseResult> getCasesList(@Field("uid")String uid);
    //获取案例详情
    @FormUrlEncoded
    @POST("cases/getDetails")
    Call<CaseResult> getCaseDetails(@Field("uid")String uid,@Field("case_id")String case_id);
    //获取我的在线预览列表
    @FormUrlEncoded
    @POST("decoration/getMyOnlineList")
    Call<OnlineResult> getMyOnlineList(@Field("uid")String uid);

//获取问答
    @FormUrlEncoded
    @POST("faq")
    Call<QuestionResult> getQAList(@Field("type")String type);
    //获取收藏列表
    @FormUrlEncoded
    @POST("user/myFavoriteTask")
    Call<FavoriteTaskResult> getFavoriteTask(@Field("uid")String uid);
    //获取消息列表
    @FormUrlEncoded
    @POST("user/myMsg")
    Call<Msg> getMsg(@Field("uid")String uid, @Field("type")int type, @Field("page_current")int page_current, @Field("page_count")int page_count);

    /**
     * wechatCreateOrder, wechatPay and wechatPayType post to one path; this one parses the reply
     * into OrderResult, while the other two return it as a String.
     */
    @FormUrlEncoded
    @POST("pay/wechat_order_business_param")
    Call<OrderResult> wechatCreateOrder(@Field("order_name")String
                                                orderName,@Field("pay_money")String payMoney,
                                        @Field("pay_type")String payType,@Field("pay_mode")String payMode,
                                        @Field("task_id")String taskId,@Field("uid")String uid,
                                        @Field("username")String username,@Field("obj_id")String objId);
    /**
     * Same eight fields as wechatCreateOrder, but the body comes back as a String for the caller
     * to parse.
     */
    @FormUrlEncoded
    @POST("pay/wechat_order_business_param")
    Call<String> wechatPay(@Field("order_name")String
            orderName,@Field("pay_money")String payMoney,
            @Field("pay_type")String payType,@Field("pay_mode")String payMode,
            @Field("task_id")String taskId,@Field("uid")String uid,
            @Field("username")String username,@Field("obj_id")String objId);

    /**
     * Adds joined to the wechatPay fields; with joined null the form matches wechatPay's.
     */
    @FormUrlEncoded
    @POST("pay/wechat_order_business_param")
    Call<String>wechatPayType(@Field("order_name")String
                                      orderName,@Field("pay_money")String payMoney,
                              @Field("pay_type")String payType,@Field("pay_mode")String payMode,
                              @Field("task_id")String taskId,@Field("uid")String uid,
                              @Field("username")String username,@Field("obj_id")String objId,@Field("joined")String joined);

    /**
     * Posts the same eight fields as the WeChat calls to pay/ali_order_paramFn, with the reply
     * parsed into AliOrderResult.
     */
    @FormUrlEncoded
    @POST("pay/ali_order_paramFn")
    Call<AliOrderResult> pay(@Field("order_name")String
                                                      orderName,@Field("pay_money")String payMoney,
                                             @Field("pay_type")String payType,@Field("pay_mode")String payMode,
                                             @Field("task_id")String taskId,@Field("uid")String uid,
                                             @Field("username")String username,@Field("obj_id")String objId);
    /**
     * As pay plus joined; passing null for joined sends the same form as pay.
     */
    @FormUrlEncoded
    @POST("pay/ali_order_paramFn")
    Call<AliOrderResult> payBy(@Field("order_name")String
                                     orderName,@Field("pay_money")String payMoney,
                             @Field("pay_type")String payType,@Field("pay_mode")String payMode,
                             @Field("task_id")String taskId,@Field("uid")String uid,
                             @Field("username")String username,@Field("obj_id")String objId
                               ,@Field("joined")String joined);
    /**
     * Posts to pay/payForWarranty with only uid, pay_money and pay_mode, yet reuses AliOrderResult
     * for the reply.
     */
    @FormUrlEncoded
    @POST("pay/payForWarranty")
    Call<AliOrderResult> payByBalance(@Field("uid")String uid, @Field("pay_money")String pay_money, @Field("pay_mode")String pay_mode);
    /**
     * refund_cash is sent as text, so the caller formats the amount before the call.
     */
    @FormUrlEncoded
    @POST("task/taskRefund")
    Call<Result> refund(@Field("phone")String phone, @Field("alipay")String alipay, @Field("alipaytruename")String alipaytruename, @Field("uid")String uid, @Field("username")String username, @Field("task_id")String task_id, @Field("refund_cash")String refund_cash);

    /**
     * All nine values, including withdraw_cash and sec_code, are strings and go as form fields.
     */
    @FormUrlEncoded
    @POST("user/withdraw")
    Call<Result>withdraw(@Field("uid")String uid,@Field("sec_code")String sec_code,@Field("username")String username,
                         @Field("pay_username")String pay_username,@Field("pay_account")String pay_account,@Field("pay_type")String pay_type,
                         @Field("withdraw_cash")String withdraw_cash,@Field("id_card")String id_card,@Field("phone")String phone);

    /**
     * Filtered by uid and type; the reply is parsed into BadBusinessResult.
     */
    @FormUrlEncoded
    @POST("proposal/getBusinessList")
    Call<BadBusinessResult> getBadBusinessList(@Field("uid")String uid
            , @Field("type")String type);

    /**
     * Only uid is sent, and the reply maps to the generic Result.
     */
    @FormUrlEncoded
    @POST("proposal/getList")
    Call<Result> getProposalList(@Field("uid")String uid);
    //老板提意见

    @FormUrlEncoded
    @POST("user/add_bankinfo")
    Call<Result> addBank(@Field("uid")String uid, @Field("real_name")String real_name,
                         @Field("card_id")String card_id, @Field("bank_name")String bank_name, @Field("card_num")String card_num
                         , @Field("bank_phone")String bank_phone);
    //银行卡添加

    @FormUrlEncoded
    @POST("decoration/addOnlinePart")
    Call<AddOnlinelistResult> addOnlinePart(@FieldMap Map<String, String> map);
    //楼栋添加

    @FormUrlEncoded
    @POST("decoration/addOnlinelist")
    Call<AddOnlinelistResult> addOnlinelist(@FieldMap Map<String, String> map);
//在线渲染添加

    @FormUrlEncoded
    @POST("task/bid_bidding")
    Call<Result> bidBidding(@Field("task_id")String task_id,@Field("uid")String uid,@Field("username")String username,
                            @Field("cycle")String cycle,@Field("cycle_type")String cycle_type,@Field("quote")String quote,
                            @Field("message")String message,@Field("workhide")String workhide);

    /**
     * This map overload posts to task/bid_biddingFn, not task/bid_bidding like the explicit-field
     * version, so the two are not interchangeable.
     */
    @FormUrlEncoded
    @POST("task/bid_biddingFn")
    Call<Result> bidBidding(@FieldMap Map<String, String> map);

    /**
     * Eight explicit fields; the map overload below posts to the same path.
     */
    @FormUrlEncoded
    @POST("task/commit_file")
    Call<Result> commitFile(@Field("uid")String uid,@Field("username")String username,@Field("task_id")String task_id,
                            @Field("to_uid")String to_uid,@Field("work_title")String work_title,@Field("work_desc")String work_desc,
                            @Field("type")String type,@Field("workhide")String workhide);

    /**
     * The map supplies the keys, so any extra entry is sent as well, and a null value fails the
     * request before it goes out.
     */
    @FormUrlEncoded
    @POST("task/commit_file")
    Call<Result> commitFile(@FieldMap Map<String, String> map);

    /**
     * msg_id is an int and so always sent; this and deleteMsg differ only in path.
     */
    @FormUrlEncoded
    @POST("user/updateMsgStatus")
    Call<Result> updateMsgStatus(@Field("msg_id")int msg_id);

    /**
     * Takes the same single msg_id field as updateMsgStatus.
     */
    @FormUrlEncoded
    @POST("user/deleteMsg")
    Call<Result> deleteMsg(@Field("msg_id")int msg_id);

    /**
     * Same path as addSuggestion, but with four fixed fields instead of a map.
     */
    @FormUrlEncoded
    @POST("suggestion/add")
    Call<Result> feedback(@Field("uid")String uid,@Field("content")String content,@Field("contact_way")String contact_way,@Field("type")String type);

    /**
     * Sends only uid and parses the reply into TouBiaoResult.
     */
    @FormUrlEncoded
    @POST("task/check_bid")
    Call<TouBiaoResult> checkBind(@Field("uid")String uid);
    //投标检查

    @POST
    Call<CityResult> getCity(@Url String url);

    /**
     * The form key is spelled indentity exactly as written; changing the spelling changes the
     * request.
     */
    @FormUrlEncoded
    @POST("user/expenses")
    Call<IndResult> userExpenses(@Field("indentity")String indentity);

    /**
     * uid is the only field, and the reply is the generic Result.
     */
    @FormUrlEncoded
    @POST("user/wk_auth")
    Call<Result> wkAuth(@Field("uid")String uid);

}
