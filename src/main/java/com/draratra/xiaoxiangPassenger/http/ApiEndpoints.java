package com.draratra.xiaoxiangPassenger.http;

/**
 * The class keeps no fields or instance state, so callers use ApiEndpoints.urlFor(id) without
 * creating an object, and the result depends only on the id passed. Concurrent calls from several
 * threads share nothing and need no locking. The method is declared final, and for a static method
 * that stops a subclass from hiding it with a method of the same signature.
 */
public class ApiEndpoints {
    // Maps a numeric API id to its endpoint URL; unknown ids give an empty string.
    public static final String urlFor(int api) {
        // Every id that no case below names falls back to this empty string, so the method never
        // returns null. A caller that builds a request from the result must check isEmpty()
        // itself, because appending a path or query to "" gives a relative fragment rather than a
        // full URL.
        String url = "";
        // Java rejects duplicate case constants at compile time, so each listed id maps to exactly
        // one URL. The ids are not contiguous: 10 through 15, 26 through 31, 118, 121 through 511,
        // anything above 599, zero and negatives match no case and leave url empty.
        switch (api) {
            // Every case assigns url and then breaks. Without a break, control falls into the next
            // case and overwrites the value: with the break after id 1 removed, urlFor(1) would
            // return the smscode URL that id 2 assigns instead of the imgcode one.
            case 1:
                // Each value is a complete absolute URL, with scheme, host and port written out.
                // No base address is joined on here, so changing the shared host or port means
                // editing every literal that carries it.
                url = "https://api.rides.example:7443/v2/auth/imgcode/get";
                break;
            case 2:
                url = "https://api.rides.example:7443/v2/auth/smscode/get";
                break;
            case 3:
                url = "https://api.rides.example:7443/v2/auth/passenger/sms_login";
                break;
            case 4:
                url = "https://api.rides.example:7443/v2/auth/passenger/set_pwd";
                break;
            case 5:
                url = "https://api.rides.example:7443/v2/auth/passenger/pwd_login";
                break;
            case 6:
                url = "https://api.rides.example:7443/v2/auth/passenger/is_reg";
                break;
            case 7:
                url = "https://api.rides.example:7443/v2/auth/passenger/onekey_login";
                break;
            case 8:
                url = "https://api.rides.example:7443/v1/passenger/info";
                break;
            case 9:
                url = "https://api.rides.example:7443/v1/user/edit_user";
                break;
            // Valid ids resume at 16 after 9, so passing 10 returns "" rather than the next
            // endpoint in the list. A new entry needs an id not already used here, since a
            // repeated case label does not compile.
            case 16:
                url = "https://api.rides.example:7443/v2/auth/baidu_key";
                break;
            case 17:
                url = "https://api.rides.example:7443/v1/passenger/host_addr";
                break;
            case 18:
                url = "https://api.rides.example:7443/v1/personal/passenger/pay_bind/all";
                break;
            case 19:
                url = "https://api.rides.example:7443/v1/passenger/takes";
                break;
            case 20:
                url = "https://api.rides.example:7443/v1/passenger/drivers";
                break;
            case 21:
                url = "https://api.rides.example:7443/v1/passenger/order/start";
                break;
            case 22:
                url = "https://api.rides.example:7443/v1/passenger/order/expect";
                break;
            case 23:
                url = "https://api.rides.example:7443/v1/passenger/order/cancel";
                break;
            case 24:
                url = "https://api.rides.example:7443/v1/passenger/order/cancelform";
                break;
            case 25:
                url = "https://api.rides.example:7443/v1/passenger/order/detail";
                break;
            case 32:
                url = "https://api.rides.example:7443/v1/passenger/setting";
                break;
            case 33:
                url = "https://api.rides.example:7443/v1/passenger/status";
                break;
            case 34:
                url = "https://api.rides.example:7443/v1/passenger/order/billing";
                break;
            case 35:
                url = "https://api.rides.example:7443/v1/payment/amountpay/pay";
                break;
            case 36:
                url = "https://api.rides.example:7443/v1/payment/alipay/order_pay";
                break;
            case 37:
                url = "https://api.rides.example:7443/v1/payment/price/free_order";
                break;
            case 38:
                url = "https://api.rides.example:7443/v1/payment/wechatpay/order_pay";
                break;
            case 39:
                url = "https://api.rides.example:7443/v1/payment/alipay/free_charge";
                break;
            // This URL ends in a slash and the method appends nothing after it, so any further
            // path segment a request needs must be added by the caller. Ids 85 and 119 end the
            // same way.
            case 40:
                url = "https://api.rides.example:7443/v1/resource/travel/calling/";
                break;
            case 41:
                url = "https://api.rides.example:7443/v2/passenger/order/revision";
                break;
            case 48:
                url = "https://api.rides.example:7443/v1/passenger/order/call";
                break;
            case 49:
                url = "https://api.rides.example:7443/v1/passenger/order/set_destination";
                break;
            case 50:
                url = "https://api.rides.example:7443/java/maps/savePosition";
                break;
            case 51:
                url = "https://api.rides.example:7443/java/maps/queryNewestPosition";
                break;
            case 52:
                url = "https://api.rides.example:7443/v1/passenger/order/set_route";
                break;
            case 53:
                url = "https://api.rides.example:7443/v1/passenger/order/list";
                break;
            case 54:
                url = "https://api.rides.example:7443/v1/passenger/order/undone_list";
                break;
            // The returned string keeps the literal "{type}" segment, braces included, because
            // nothing in this method substitutes it. A caller must replace that segment before
            // sending; id 119 returns the same path prefix ending in a slash with no placeholder.
            case 55:
                url = "https://api.rides.example:7443/v1/resource/icon/{type}";
                break;
            case 56:
                url = "https://api.rides.example:7443/v1/passenger/red/list";
                break;
            case 57:
                url = "https://api.rides.example:7443/v1/passenger/member/red/detail";
                break;
            case 64:
                url = "https://api.rides.example:7443/v1/passenger/red/receive";
                break;
            case 65:
                url = "https://api.rides.example:7443/v1/passenger/red/get";
                break;
            case 66:
                url = "https://api.rides.example:7443/v1/payment/wechatpay/free_charge";
                break;
            case 67:
                url = "https://api.rides.example:7443/v1/passenger/order/comment";
                break;
            case 68:
                url = "https://api.rides.example:7443/v1/passenger/member/detail";
                break;
            case 69:
                url = "https://api.rides.example:7443/java/maps/order/positions";
                break;
            case 70:
                url = "https://api.rides.example:7443/v1/merchant/center/page";
                break;
            case 71:
                url = "https://api.rides.example:7443/v1/merchant/cert/apply";
                break;
            case 72:
                url = "https://api.rides.example:7443/v1/passenger/hot_store";
                break;
            case 73:
                url = "https://api.rides.example:7443/java/redenvelopeApi/activate";
                break;
            case 80:
                url = "https://api.rides.example:7443/java/redenvelopeApi/toGetVouchers";
                break;
            case 81:
                url = "https://api.rides.example:7443/v1/passenger/wallet/page";
                break;
            case 82:
                url = "https://api.rides.example:7443/v1/passenger/wallet/details";
                break;
            case 83:
                url = "https://api.rides.example:7443/v1/passenger/wallet/summary";
                break;
            case 84:
                url = "https://api.rides.example:7443/java/invoice/explain";
                break;
            case 85:
                url = "https://api.rides.example:7443/java/voucher/list/";
                break;
            case 86:
                url = "https://api.rides.example:7443/v1/passenger/wallet/withdraw_redpack/page";
                break;
            case 87:
                url = "https://api.rides.example:7443/v1/passenger/wallet/withdraw_redpack";
                break;
            case 88:
                url = "https://api.rides.example:7443/v1/passenger/wallet/withdraw_gold";
                break;
            case 89:
                url = "https://api.rides.example:7443/v1/passenger/wallet/withdraw_gold/page";
                break;
            case 96:
                url = "https://api.rides.example:7443/java/system/passenger/main";
                break;
            case 97:
                url = "https://api.rides.example:7443/java/system/passenger/main/order";
                break;
            case 98:
                url = "https://api.rides.example:7443/java/system/passenger/main/hot";
                break;
            case 99:
                url = "https://api.rides.example:7443/v1/passenger/order/call_cat";
                break;
            case 100:
                url = "https://api.rides.example:7443/java/redenvelopeApi/getSignStatus";
                break;
            case 101:
                url = "https://api.rides.example:7443/java/redenvelopeApi/sign";
                break;
            case 102:
                url = "https://api.rides.example:7443/java/maps/queryOrderNewestPosition";
                break;
            case 103:
                url = "https://api.rides.example:7443/java/system/version";
                break;
            case 104:
                url = "https://api.rides.example:7443/java/system/ad";
                break;
            case 105:
                url = "https://api.rides.example:7443/java/redenvelopeApi/confirmRedPackets";
                break;
            case 112:
                url = "https://api.rides.example:7443/java/face/faceSucessOk";
                break;
            case 113:
                url = "https://api.rides.example:7443/v1/passenger/member/realname_face_pay";
                break;
            case 114:
                url = "https://api.rides.example:7443/java/face/faceStatus";
                break;
            case 115:
                url = "https://api.rides.example:7443/java/system/passenger/main/store";
                break;
            case 116:
                url = "https://api.rides.example:7443/v1/passenger/wallet/activitys";
                break;
            case 117:
                url = "https://api.rides.example:7443/v1/passenger/setting/find";
                break;
            case 119:
                url = "https://api.rides.example:7443/v1/resource/icon/";
                break;
            case 120:
                url = "https://api.rides.example:7443/v1/passenger/order/fee_details";
                break;
            // This case points at a different host from every other entry and names no port, so
            // HTTPS uses its default port 443. A change that swaps the shared host or port across
            // the table must leave this one untouched.
            case 512:
                url = "https://aip.baidubce.com/rest/2.0/ocr/v1/idcard";
                break;
            case 513:
                url = "https://api.rides.example:7443/v1/personal/passenger/head_image/update";
                break;
            case 514:
                url = "https://api.rides.example:7443/v1/personal/passenger/nickname/update";
                break;
            case 515:
                url = "https://api.rides.example:7443/v1/personal/passenger/address/get";
                break;
            case 516:
                url = "https://api.rides.example:7443/v1/personal/passenger/address/add";
                break;
            case 517:
                url = "https://api.rides.example:7443/v1/personal/passenger/address/update";
                break;
            case 518:
                url = "https://api.rides.example:7443/v1/personal/passenger/emergency_people/get";
                break;
            case 519:
                url = "https://api.rides.example:7443/v1/personal/passenger/emergency_people/add";
                break;
            case 520:
                url = "https://api.rides.example:7443/v1/personal/passenger/emergency_people/delete";
                break;
            case 521:
                url = "https://api.rides.example:7443/v1/personal/passenger/emergency_people/update";
                break;
            // Path prefixes switch between /v1, /v2 and /java even inside one run of consecutive
            // ids: 528 returns a /v2 path while 529 returns a /v1 one. The prefix cannot be worked
            // out from the id, so each URL must be edited on its own.
            case 528:
                url = "https://api.rides.example:7443/v2/auth/passenger/pay/bind";
                break;
            case 529:
                url = "https://api.rides.example:7443/v1/auth/alipay/user/base";
                break;
            case 530:
                url = "https://api.rides.example:7443/v1/personal/passenger/password/update";
                break;
            case 531:
                url = "https://api.rides.example:7443/v1/merchant/approve/status";
                break;
            case 532:
                url = "https://api.rides.example:7443/v1/personal/passenger/phone/exists";
                break;
            case 533:
                url = "https://api.rides.example:7443/v1/personal/passenger/phone/update";
                break;
            case 534:
                url = "https://api.rides.example:7443/v1/passenger/member/password/set";
                break;
            case 535:
                url = "https://api.rides.example:7443//v2/merchant/abs/approved";
                break;
            case 536:
                url = "https://api.rides.example:7443/v1/merchant/store/update";
                break;
            case 537:
                url = "https://api.rides.example:7443/v1/merchant/store";
                break;
            case 544:
                url = "https://api.rides.example:7443/v1/merchant/ads/add";
                break;
            case 545:
                url = "https://api.rides.example:7443/v1/merchant/ads/detail";
                break;
            case 546:
                url = "https://api.rides.example:7443/v1/merchant/ads/received";
                break;
            case 547:
                url = "https://api.rides.example:7443/v1/merchant/activity/open";
                break;
            case 548:
                url = "https://api.rides.example:7443/v1/merchant/ads/update";
                break;
            case 549:
                url = "https://api.rides.example:7443/v1/merchant/activity/close";
                break;
            case 550:
                url = "https://api.rides.example:7443/v1/passenger/member/travel";
                break;
            case 551:
                url = "https://api.rides.example:7443/v1/passenger/member/travel_pay";
                break;
            case 552:
                url = "https://api.rides.example:7443/java/voucher/store/balance";
                break;
            case 553:
                url = "https://api.rides.example:7443/java/voucher/store/issue";
                break;
            // Ids 554 through 559 have no case, so urlFor(555) returns the empty default even
            // though the numbers on either side resolve to real URLs.
            case 560:
                url = "https://api.rides.example:7443/java/system/passenger/explain";
                break;
            case 561:
                url = "https://api.rides.example:7443/java/system/writtenOff";
                break;
            case 562:
                url = "https://api.rides.example:7443/v1/merchant/activity/rebate";
                break;
            case 563:
                url = "https://api.rides.example:7443/v1/merchant/store/info";
                break;
            case 564:
                url = "https://api.rides.example:7443/v1/passenger/order/qrcode";
                break;
            case 565:
                url = "https://api.rides.example:7443/v1/passenger/order/qrcode/scan";
                break;
            case 566:
                url = "https://api.rides.example:7443/v1/merchant/activity/recoup";
                break;
            case 567:
                url = "https://api.rides.example:7443/v1/merchant/store/hot/query";
                break;
            case 568:
                // Each case assigns a string literal, and Java interns literals. Repeated calls
                // with the same id, such as two calls to urlFor(568), therefore return the same
                // String instance, and that instance cannot be changed by the caller.
                url = "https://api.rides.example:7443/v1/passenger/svip/pay";
                break;
            case 569:
                url = "https://api.rides.example:7443/v1/passenger/svip/page/index";
                break;
            case 576:
                url = "https://api.rides.example:7443/java/face/getToken";
                break;
            case 577:
                url = "https://api.rides.example:7443/v1/passenger/member/password/check";
                break;
            case 578:
                url = "https://api.rides.example:7443/v1/passenger/member/notices";
                break;
            case 579:
                url = "https://api.rides.example:7443/v1/personal/passenger/pay_bind/rename";
                break;
            case 592:
                url = "https://api.rides.example:7443//v2/passenger/order/communication";
                break;
            case 593:
                url = "https://api.rides.example:7443//v2/auth/passenger/wechat/login";
                break;
            case 594:
                url = "https://api.rides.example:7443//v2/auth/passenger/wechat/bind_phone";
                break;
            case 595:
                url = "https://api.rides.example:7443//v2/auth/passenger/has_phone";
                break;
            case 596:
                url = "https://api.rides.example:7443//v1/merchant/cert/claim";
                break;
            case 597:
                url = "https://api.rides.example:7443//v1/merchant/cert/store";
                break;
            case 598:
                url = "https://api.rides.example:7443//v2/merchant/abs/approving";
                break;
            // This is the highest id in the table. urlFor(599) returns the rejected path, and
            // urlFor(600) or any larger id reaches no case and returns "".
            case 599:
                url = "https://api.rides.example:7443//v2/merchant/abs/rejected";
                break;
        }
        // There is one exit point after the switch. Since url starts as "" and a matching case
        // assigns once and then breaks, the result is either the empty default or exactly one of
        // the literals above, never a combination of two.
        return url;
    }
}
