package com.fentenor.nationLib.model.response;

import java.io.Serializable;

public class GetAdsTextResponseModel implements Serializable {

    /**
     * Action is a free-form String; nothing here ties it to the integer codes of AdsActionType.
     */
    private String Action = "";
    private String ActionValue = "";
    private String BgColor = "";
    private int CampId = 0;
    private String CampType = "";
    private String ClickAddress = "";
    private String EndAnimation = "";
    private String ExplainText = "";
    private String ImageType = "";
    private String ImageUrlBanner = "";
    private String ImageUrlLargeBanner = "";
    private String ImageUrlMediumRectangle = "";
    private String ImageUrlFullBanner = "";
    private String ImageUrlLeaderBoard = "";
    private String LogoUrl = "";
    private String MainText = "";
    private String PackageName = "";
    private String ReplaceText = "";
    private String StartAnimation = "";
    private String VideoUrl = "";
    private String Type = "";
    private String AdTag = "";
    private String Message = "";
    private String Pixel = "";
    private String Copyright = "";
    private String CopyrightLanding = "";
    private int ActionId = 0;

    /**
     * Leaves every field at its declared default so the object can be filled through setters.
     */
    public GetAdsTextResponseModel() {
    }

    /**
     * Parameters are positional and mostly Strings, so their order must match the field list; the
     * fourth, an int, lands in CampId, and the twenty-second, atag, lands in AdTag.
     */
    public GetAdsTextResponseModel(String Action, String actionValue, String bgColor, int campId, String campType, String clickAddress, String endAnimation, String explainText, String imageType, String imageUrlBanner, String imageUrlLargeBanner, String imageUrlMediumRectangle, String imageUrlFullBanner, String imageUrlLeaderBoard, String logoUrl, String mainText, String packageName, String replaceText, String startAnimation, String videoUrl, String type, String atag, String message, String Pixel) {
        // The parameters Action and Pixel carry their fields' exact names, so these two
        // assignments depend on this. to reach the fields.
        this.Action = Action;
        this.ActionValue = actionValue;
        this.BgColor = bgColor;
        this.CampId = campId;
        this.CampType = campType;
        this.ClickAddress = clickAddress;
        this.EndAnimation = endAnimation;
        this.ExplainText = explainText;
        this.ImageType = imageType;
        this.ImageUrlBanner = imageUrlBanner;
        this.ImageUrlLargeBanner = imageUrlLargeBanner;
        this.ImageUrlMediumRectangle = imageUrlMediumRectangle;
        this.ImageUrlFullBanner = imageUrlFullBanner;
        this.ImageUrlLeaderBoard = imageUrlLeaderBoard;
        this.LogoUrl = logoUrl;
        this.MainText = mainText;
        this.PackageName = packageName;
        this.ReplaceText = replaceText;
        this.StartAnimation = startAnimation;
        this.VideoUrl = videoUrl;
        this.Type = type;
        // The parameter name atag differs from the field name AdTag, which is why the accessors
        // are getAtag and setAtag.
        this.AdTag = atag;
        this.Message = message;
        this.Pixel = Pixel;
    }



    public String getAction() {
        return Action;
    }

    public void setAction(String action) {
        this.Action = action;
    }

    public String getActionValue() {
        return ActionValue;
    }

    public void setActionValue(String actionValue) {
        this.ActionValue = actionValue;
    }

    public String getBgColor() {
        return BgColor;
    }

    public void setBgColor(String bgColor) {
        this.BgColor = bgColor;
    }

    public int getCampId() {
        return CampId;
    }

    public void setCampId(int campId) {
        this.CampId = campId;
    }

    public String getCampType() {
        return CampType;
    }

    public void setCampType(String campType) {
        this.CampType = campType;
    }

    public String getClickAddress() {
        return ClickAddress;
    }

    public void setClickAddress(String clickAddress) {
        this.ClickAddress = clickAddress;
    }

    public String getEndAnimation() {
        return EndAnimation;
    }

    public void setEndAnimation(String endAnimation) {
        this.EndAnimation = endAnimation;
    }

    public String getExplainText() {
        return ExplainText;
    }

    public void setExplainText(String explainText) {
        this.ExplainText = explainText;
    }

    public String getImageType() {
        return ImageType;
    }

    public void setImageType(String imageType) {
        this.ImageType = imageType;
    }

    public String getImageUrlBanner() {
        return ImageUrlBanner;
    }

    public void setImageUrlBanner(String imageUrlBanner) {
        this.ImageUrlBanner = imageUrlBanner;
    }

    public String getImageUrlLargeBanner() {
        return ImageUrlLargeBanner;
    }

    public void setImageUrlLargeBanner(String imageUrlLargeBanner) {
        this.ImageUrlLargeBanner = imageUrlLargeBanner;
    }

    public String getImageUrlMediumRectangle() {
        return ImageUrlMediumRectangle;
    }

    public void setImageUrlMediumRectangle(String imageUrlMediumRectangle) {
        this.ImageUrlMediumRectangle = imageUrlMediumRectangle;
    }

    public String getImageUrlFullBanner() {
        return ImageUrlFullBanner;
    }

    public void setImageUrlFullBanner(String imageUrlFullBanner) {
        this.ImageUrlFullBanner = imageUrlFullBanner;
    }

    public String getImageUrlLeaderBoard() {
        return ImageUrlLeaderBoard;
    }

    public void setImageUrlLeaderBoard(String imageUrlLeaderBoard) {
        this.ImageUrlLeaderBoard = imageUrlLeaderBoard;
    }

    public String getLogoUrl() {
        return LogoUrl;
    }

    public void setLogoUrl(String logoUrl) {
        this.LogoUrl = logoUrl;
    }

    public String getMainText() {
        return MainText;
    }

    public void setMainText(String mainText) {
        this.MainText = mainText;
    }

    public String getPackageName() {
        return PackageName;
    }

    public void setPackageName(String packageName) {
        this.PackageName = packageName;
    }

    public String getReplaceText() {
        return ReplaceText;
    }

    public void setReplaceText(String replaceText) {
        this.ReplaceText = replaceText;
    }

    public String getStartAnimation() {
        return StartAnimation;
    }

    public void setStartAnimation(String startAnimation) {
        this.StartAnimation = startAnimation;
    }

    public String getVideoUrl() {
        return VideoUrl;
    }

    public void setVideoUrl(String videoUrl) {
        this.VideoUrl = videoUrl;
    }

    public String getType() {
        return Type;
    }

    public void setType(String type) {
        this.Type = type;
    }

    /**
     * These accessors expose AdTag under the property name atag, the same label toString prints.
     */
    public String getAtag() {
        return AdTag;
    }

    public void setAtag(String atag) {
        this.AdTag = atag;
    }

    public String getMessage() {
        return Message;
    }

    public void setMessage(String message) {
        this.Message = message;
    }

    public String getPixel() {
        return Pixel;
    }

    /**
     * The parameter shadows the field by exact name, so this. is what stores the value.
     */
    public void setPixel(String Pixel) {
        this.Pixel = Pixel;
    }

    public String getCopyright() {
        return Copyright;
    }

    public void setCopyright(String copyRight) {
        this.Copyright = copyRight;
    }

    public String getCopyrightLanding() {
        return CopyrightLanding;
    }

    public void setCopyrightLanding(String copyrightLanding) {
        // The lowercase parameter cannot shadow the capitalised field, so the bare assignment
        // targets the field.
        CopyrightLanding = copyrightLanding;
    }

    public int getActionId() {
        return ActionId;
    }

    public void setActionId(int actionId) {
        ActionId = actionId;
    }

    @Override
    public String toString() {
        return "GetAdTextResponseModel{" +
                "Action='" + Action + '\'' +
                ", ActionValue='" + ActionValue + '\'' +
                ", BgColor='" + BgColor + '\'' +
                ", CampId=" + CampId +
                ", CampType='" + CampType + '\'' +
                ", ClickAddress='" + ClickAddress + '\'' +
                ", EndAnimation='" + EndAnimation + '\'' +
                ", ExplainText='" + ExplainText + '\'' +
                ", ImageType='" + ImageType + '\'' +
                ", ImageUrlBanner='" + ImageUrlBanner + '\'' +
                ", ImageUrlLargeBanner='" + ImageUrlLargeBanner + '\'' +
                ", ImageUrlMediumRectangle='" + ImageUrlMediumRectangle + '\'' +
                ", ImageUrlFullBanner='" + ImageUrlFullBanner + '\'' +
                ", ImageUrlLeaderBoard='" + ImageUrlLeaderBoard + '\'' +
                ", LogoUrl='" + LogoUrl + '\'' +
                ", MainText='" + MainText + '\'' +
                ", PackageName='" + PackageName + '\'' +
                ", ReplaceText='" + ReplaceText + '\'' +
                ", StartAnimation='" + StartAnimation + '\'' +
                ", VideoUrl='" + VideoUrl + '\'' +
                ", type='" + Type + '\'' +
                ", atag='" + AdTag + '\'' +
                ", message='" + Message + '\'' +
                ", Pixel='" + Pixel + '\'' +
                '}';
    }
}
