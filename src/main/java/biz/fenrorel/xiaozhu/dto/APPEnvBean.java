/*
 * Holds four string switches, one for each third-party share or payment package, as public fields
 * with matching getters and setters. Nothing here reads their values, so the caller decides what
 * counts as on.
 */
package biz.fenrorel.xiaozhu.dto;

/**
 * 应用的第三方包开关
 */
public class APPEnvBean {
    //分享支付
    public String ali;
    //抖音分享
    public String douyin;
    //快手分享
    public String kuaishou;
    //微信分享
    public String wx;

    public String getAli() {
        return ali;
    }

    public String getDouyin() {
        return douyin;
    }

    public String getKuaishou() {
        return kuaishou;
    }

    public String getWx() {
        return wx;
    }

    public void setAli(String ali) {
        this.ali = ali;
    }

    public void setDouyin(String douyin) {
        this.douyin = douyin;
    }

    public void setKuaishou(String kuaishou) {
        this.kuaishou = kuaishou;
    }

    public void setWx(String wx) {
        this.wx = wx;
    }
}
