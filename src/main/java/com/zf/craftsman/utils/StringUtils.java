/*
 * Static helpers that turn numeric task step codes into display text, decide if text counts as
 * blank, hash strings with MD5 into hex, and format floats to two decimals. The step mappers each
 * take a Context only to read string resources and return a label from a switch, falling back to
 * one shared default label for codes with no case. Several mappers share most labels and differ
 * only in a few codes, so a change to one code must be checked in each of them.
 */
package com.zf.craftsman.utils;

import android.content.Context;
import android.content.res.Resources;
import android.text.TextUtils;

import com.zf.craftsman.R;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.DecimalFormat;

public class StringUtils {

  /**
   * 返回状态-五种状态
   */
  public static String getTaskStateFour(Context mContext, int task_step) {
    // Codes 0, 1, 3 and 7 all map to the same publish label; 11 and any value above 13 or below 0
    // fall to the default.
    Resources resources = mContext.getResources();
    String step = "";
    switch (task_step) {
      case 0:// 已发布
        step = resources.getString(R.string.bidding_state_publish);
        break;
      case 1:// 已报名
        step = resources.getString(R.string.bidding_state_publish);
        break;
      case 2:// 待接单
        step = resources.getString(R.string.bidding_wart_work);
        break;
      case 3:// 投标中
        step = resources.getString(R.string.bidding_state_publish);
        break;
      case 4:// 选标中
        step = resources.getString(R.string.bidding_state_owner_select);
        break;
      case 5:// 待托管
        step = resources.getString(R.string.bidding_state_wait_managed_money);
        break;
      case 6:// 工作中
        step = resources.getString(R.string.bidding_cus_state_work_);
        break;
      case 7:// 待审核
        step = resources.getString(R.string.bidding_state_publish);
        break;
      case 8:// 待验收
        // Codes 8 and 9 return hard-coded Chinese literals instead of resources, so they are not
        // localised with the rest.
        step = "等待业主验收";
        break;
      case 9:// 任务失败
        step = "任务失败";
        break;
      case 10:// 任务审核失败
        step = resources.getString(R.string.bidding_state_audit_fail);
        break;
      case 12:// 待评价
        step = resources.getString(R.string.bidding_state_wait_evaluate);
        break;
      case 13:// 圆满完成
        step = resources.getString(R.string.bidding_state_success);
        break;
      // The default label is the same in every step mapper here, so an unknown code cannot be told
      // apart from a known one showing it.
      default:
        step = resources.getString(R.string.bidding_state_ing);
        break;
    }
    return step;
  }

  /**
   * null == ""
   */
  public static boolean isBlank(String in) {
    // "null" in any case counts as blank, but the check runs on the untrimmed text, so " null " is
    // not blank while "   " is.
    if (in == null || in.trim().length() == 0 || in.equalsIgnoreCase("null")) {
      return true;
    }
    return false;
  }

  public static boolean isBlank(CharSequence in) {
    // Same rules as the String overload, applied to toString() of the sequence.
    if (in == null || in.toString().trim().length() == 0 || in.toString().equalsIgnoreCase("null")) {
      return true;
    }
    return false;
  }

  /**
   * 返回状态-四种状态
   */
  public static String getTaskStateThree(Context mContext, int task_step) {
    // Differs from getTaskStateTwo only in codes 2, 6, 8 and 9, which use the _three resource
    // variants.
    Resources resources = mContext.getResources();
    String step = "";
    switch (task_step) {
      case 0:// 已发布
        step = resources.getString(R.string.bidding_state_publish);
        break;
      case 1:// 已报名
        step = resources.getString(R.string.bidding_state_publish);
        break;
      case 2:// 已选标
        step = resources.getString(R.string.bidding_wart_work_three);
        break;
      case 3:// 投标中
        step = resources.getString(R.string.bidding_state_publish);
        break;
      case 4:// 选标中
        step = resources.getString(R.string.bidding_state_owner_select);
        break;
      case 5:// 待托管
        step = resources.getString(R.string.bidding_state_wait_managed_money);
        break;
      case 6:// 工作中
        step = resources.getString(R.string.bidding_cus_state_work_three);
        break;
      case 7:// 待审核
        step = resources.getString(R.string.bidding_state_publish);
        break;
      case 8:// 待上交
        step = resources.getString(R.string.bidding_work_hand_manuscript_three);
        break;
      case 9:// 放弃接单
        step = resources.getString(R.string.bidding_abandon_work_three);
        break;
      case 10:// 任务审核失败
        step = resources.getString(R.string.bidding_state_audit_fail);
        break;
      case 12:// 待评价
        step = resources.getString(R.string.bidding_state_wait_evaluate);
        break;
      case 13:// 圆满完成
        step = resources.getString(R.string.bidding_state_success);
        break;
      default:
        step = resources.getString(R.string.bidding_state_ing);
        break;
    }
    return step;
  }

  /**
   * 任务状态-四中状态
   */
  public static String getTaskStateTwo(Context mContext, int task_step) {
    // Code 9 here reads the abandon-work label, where getTaskState reads the fail label for the
    // same code.
    Resources resources = mContext.getResources();
    String step = "";
    switch (task_step) {
      case 0:// 已发布
        step = resources.getString(R.string.bidding_state_publish);
        break;
      case 1:// 已报名
        step = resources.getString(R.string.bidding_state_publish);
        break;
      case 2:// 已选标
        step = resources.getString(R.string.bidding_wart_work);
        break;
      case 3:// 投标中
        step = resources.getString(R.string.bidding_state_publish);
        break;
      case 4:// 选标中
        step = resources.getString(R.string.bidding_state_owner_select);
        break;
      case 5:// 待托管
        step = resources.getString(R.string.bidding_state_wait_managed_money);
        break;
      case 6:// 工作中
        step = resources.getString(R.string.bidding_cus_state_work_);
        break;
      case 7:// 待审核
        step = resources.getString(R.string.bidding_state_publish);
        break;
      case 8:// 待上交
        step = resources.getString(R.string.bidding_work_hand_manuscript);
        break;
      case 9:// 放弃接单
        step = resources.getString(R.string.bidding_abandon_work);
        break;
      case 10:// 任务审核失败
        step = resources.getString(R.string.bidding_state_audit_fail);
        break;
      case 12:// 待评价
        step = resources.getString(R.string.bidding_state_wait_evaluate);
        break;
      case 13:// 圆满完成
        step = resources.getString(R.string.bidding_state_success);
        break;
      default:
        step = resources.getString(R.string.bidding_state_ing);
        break;
    }
    return step;
  }

  /**
   * 返回状态
   */
  public static String getTaskState(Context mContext, int task_step) {
    // Code 2 returns the same label as the default branch, so it cannot be told apart from an
    // unknown code.
    Resources resources = mContext.getResources();
    String step = "";
    switch (task_step) {
      case 0:// 已发布
        step = resources.getString(R.string.bidding_state_publish);
        break;
      case 1:// 已报名
        step = resources.getString(R.string.bidding_state_publish);
        break;
      case 2:// 已选标
        step = resources.getString(R.string.bidding_state_ing);
        break;
      case 3:// 投标中
        step = resources.getString(R.string.bidding_state_publish);
        break;
      case 4:// 选标中
        step = resources.getString(R.string.bidding_state_owner_select);
        break;
      case 5:// 待托管
        step = resources.getString(R.string.bidding_state_wait_managed_money);
        break;
      case 6:// 工作中
        step = resources.getString(R.string.bidding_state_work);
        break;
      case 7:// 待审核
        step = resources.getString(R.string.bidding_state_publish);
        break;
      case 8:// 待上交
        step = resources.getString(R.string.bidding_state_hand_contribution);
        break;
      case 9:// 任务失败
        step = resources.getString(R.string.bidding_state_fail);
        break;
      case 10:// 任务审核失败
        step = resources.getString(R.string.bidding_state_audit_fail);
        break;
      case 12:// 待评价
        step = resources.getString(R.string.bidding_state_wait_evaluate);
        break;
      case 13:// 圆满完成
        step = resources.getString(R.string.bidding_state_success);
        break;
      default:
        step = resources.getString(R.string.bidding_state_ing);
        break;
    }
    return step;
  }

  /**
   * 根据任务状态码获取对应的中文翻译
   */
  public static String getDTZB(Context mContext, int task_state) {
    // Resources are read only for the default branch; every listed code returns a literal. Codes 2
    // and 4 give the same label.
    Resources resources = mContext.getResources();
    String step = "";
    switch (task_state) {
      case 4:
        step = "投标中";
        break;
      case 5:
        step = "待托管";
        break;
      case 6:
        step = "工作中";
        break;
      case 8:
        step = "待验收";
        break;
      case 2:
        step = "投标中";
        break;
      case 12:
        step = "待评价";
        break;
      case 13:
        step = "圆满完成";
        break;
      default:
        step = resources.getString(R.string.bidding_state_ing);
        break;
    }
    return step;
  }

  public static String getDTHire(Context mContext, int task_state) {
    // Same codes and literals as getDTZB except codes 2 and 4, which share a different label.
    Resources resources = mContext.getResources();
    String step = "";
    switch (task_state) {
      case 4:
        step = "待接单";
        break;
      case 5:
        step = "待托管";
        break;
      case 6:
        step = "工作中";
        break;
      case 8:
        step = "待验收";
        break;
      case 2:
        step = "待接单";
        break;
      case 12:
        step = "待评价";
        break;
      case 13:
        step = "圆满完成";
        break;
      default:
        step = resources.getString(R.string.bidding_state_ing);
        break;
    }
    return step;
  }

  /**
   * 我的雇主招标表
   */
  public static String getXQZB(Context mContext, int task_state) {
    // Currently identical in output to getDTZB for every code.
    Resources resources = mContext.getResources();
    String step = "";
    switch (task_state) {
      case 4:
        step = "投标中";
        break;
      case 5:
        step = "待托管";
        break;
      case 6:
        step = "工作中";
        break;
      case 8:
        step = "待验收";
        break;
      case 2:
        step = "投标中";
        break;
      case 12:
        step = "待评价";
        break;
      case 13:
        step = "圆满完成";
        break;
      default:
        step = resources.getString(R.string.bidding_state_ing);
        break;
    }
    return step;
  }

  public static String getXQHire(Context mContext, int task_state) {
    // Unlike getXQZB, codes 2 and 4 give two different labels here.
    Resources resources = mContext.getResources();
    String step = "";
    switch (task_state) {
      case 4:
        step = "选标中";
        break;
      case 5:
        step = "待托管";
        break;
      case 6:
        step = "工作中";
        break;
      case 8:
        step = "待验收";
        break;
      case 2:
        step = "待接单";
        break;
      case 12:
        step = "待评价";
        break;
      case 13:
        step = "圆满完成";
        break;
      default:
        step = resources.getString(R.string.bidding_state_ing);
        break;
    }
    return step;
  }

  /**
   * 数字 1-9 转中文数字，其他值返回"一"
   */
  public static String GetCH(int input) {
    // Maps 1 to 9 to single Chinese numerals; 0, 10 and negatives all return the numeral for 1, so
    // callers cannot detect out-of-range input.
    String output = "";
    switch (input) {
      case 1:
        output = "一";
        break;
      case 2:
        output = "二";
        break;
      case 3:
        output = "三";
        break;
      case 4:
        output = "四";
        break;
      case 5:
        output = "五";
        break;
      case 6:
        output = "六";
        break;
      case 7:
        output = "七";
        break;
      case 8:
        output = "八";
        break;
      case 9:
        output = "九";
        break;
      default:
        output = "一";
        break;
    }
    return output;
  }

  /**
   * MD5 摘要，返回小写十六进制字符串
   */
  public static String md5(String string) {
    // Null and empty input both return the empty string without hashing.
    if (TextUtils.isEmpty(string)) {
      return "";
    }
    MessageDigest md5 = null;
    String value = "";
    try {
      md5 = MessageDigest.getInstance("MD5");
      // getBytes() uses the platform default charset, so the digest of non-ASCII text depends on
      // that charset.
      byte[] bytes = md5.digest(string.getBytes());
      for (byte byte1 : bytes) {
        // Masking with 0xff makes a negative byte unsigned: byte -1 becomes 255 and prints as
        // "ff".
        String temp = Integer.toHexString(byte1 & 0xff);
        // Pads single-digit values, so byte 10 gives "0a" and the result is always 32 characters
        // on success.
        if (temp.length() == 1) {
          temp = "0" + temp;
        }
        value += temp;
      }
    } catch (NoSuchAlgorithmException e) {
      // If MD5 is unavailable the method returns whatever was built so far, which is the empty
      // string.
      e.printStackTrace();
    }
    return value;
  }

  public static String formatTwo(float value) {
    // "#0.00" keeps at least one integer digit and exactly two decimals: 0.5f gives "0.50" and
    // 3.14159f gives "3.14". The decimal separator follows the default locale.
    DecimalFormat df = new DecimalFormat("#0.00");
    String valueG = df.format(value).toString();
    return valueG;
  }

}
