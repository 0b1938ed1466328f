package com.fentenor.nationLib.model.response;

import java.io.Serializable;

public class GetAdsImageResponseModel implements Serializable {

    /**
     * Fields from email to Pixel are declared in the same order as the constructor parameters,
     * which helps when lining up positional arguments.
     */
    private String email = "";
    private String ActionValue = "";
    private String BgColor = "";
    /**
     * CampId is numeric, unlike the surrounding text fields, so an absent value is 0 rather than
     * ''.
     */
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
     * Leaves every field at its declared default; callers then fill values through setters in any
     * order.
     */
    public GetAdsImageResponseModel() {
    }

    /**
     * Takes 24 positional values, 23 of them Strings, so two swapped adjacent arguments still
     * compile. The fourth argument, the only int, goes to CampId; for example, passing "x" second
     * puts "x" in ActionValue, not BgColor.
     */
    public GetAdsImageResponseModel(String email, String actionValue, String bgColor, int campId, String campType, String clickAddress, String endAnimation, String explainText, String imageType, String imageUrlBanner, String imageUrlLargeBanner, String imageUrlMediumRectangle, String imageUrlFullBanner, String imageUrlLeaderBoard, String logoUrl, String mainText, String packageName, String replaceText, String startAnimation, String videoUrl, String type, String AdTag, String message, String pixel) {
        // The email parameter shadows its field, so this. is required here; the other parameters
        // differ from their capitalised fields by case and would bind without it.
        this.email = email;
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
        // The parameter AdTag has the field's exact name, so without this. the field would keep
        // its '' default.
        this.AdTag = AdTag;
        this.Message = message;
        this.Pixel = pixel;


    }



    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        // The parameter has the field's name, so this. is what reaches the field.
        this.email = email;
    }

    public String getActionValue() {
        return ActionValue;
    }

    public void setActionValue(String actionValue) {
        // The parameter and field differ only in case, so the unqualified name on the left
        // resolves to the field; renaming the parameter to ActionValue would silently turn this
        // into a self-assignment.
        ActionValue = actionValue;
    }

    public String getBgColor() {
        return BgColor;
    }

    public void setBgColor(String bgColor) {
        BgColor = bgColor;
    }

    public int getCampId() {
        return CampId;
    }

    public void setCampId(int campId) {
        CampId = campId;
    }

    public String getCampType() {
        return CampType;
    }

    public void setCampType(String campType) {
        CampType = campType;
    }

    public String getClickAddress() {
        return ClickAddress;
    }

    public void setClickAddress(String clickAddress) {
        ClickAddress = clickAddress;
    }

    public String getEndAnimation() {
        return EndAnimation;
    }

    public void setEndAnimation(String endAnimation) {
        EndAnimation = endAnimation;
    }

    public String getExplainText() {
        return ExplainText;
    }

    public void setExplainText(String explainText) {
        ExplainText = explainText;
    }

    public String getImageType() {
        return ImageType;
    }

    public void setImageType(String imageType) {
        ImageType = imageType;
    }

    public String getImageUrlBanner() {
        return ImageUrlBanner;
    }

    public void setImageUrlBanner(String imageUrlBanner) {
        ImageUrlBanner = imageUrlBanner;
    }

    public String getImageUrlLargeBanner() {
        return ImageUrlLargeBanner;
    }

    public void setImageUrlLargeBanner(String imageUrlLargeBanner) {
        ImageUrlLargeBanner = imageUrlLargeBanner;
    }

    public String getImageUrlMediumRectangle() {
        return ImageUrlMediumRectangle;
    }

    public void setImageUrlMediumRectangle(String imageUrlMediumRectangle) {
        ImageUrlMediumRectangle = imageUrlMediumRectangle;
    }

    public String getImageUrlFullBanner() {
        return ImageUrlFullBanner;
    }

    public void setImageUrlFullBanner(String imageUrlFullBanner) {
        ImageUrlFullBanner = imageUrlFullBanner;
    }

    public String getImageUrlLeaderBoard() {
        return ImageUrlLeaderBoard;
    }

    public void setImageUrlLeaderBoard(String imageUrlLeaderBoard) {
        ImageUrlLeaderBoard = imageUrlLeaderBoard;
    }

    public String getLogoUrl() {
        return LogoUrl;
    }

    public void setLogoUrl(String logoUrl) {
        LogoUrl = logoUrl;
    }

    public String getMainText() {
        return MainText;
    }

    public void setMainText(String mainText) {
        MainText = mainText;
    }

    public String getPackageName() {
        return PackageName;
    }

    public void setPackageName(String packageName) {
        PackageName = packageName;
    }

    public String getReplaceText() {
        return ReplaceText;
    }

    public void setReplaceText(String replaceText) {
        ReplaceText = replaceText;
    }

    public String getStartAnimation() {
        return StartAnimation;
    }

    public void setStartAnimation(String startAnimation) {
        StartAnimation = startAnimation;
    }

    public String getVideoUrl() {
        return VideoUrl;
    }

    public void setVideoUrl(String videoUrl) {
        VideoUrl = videoUrl;
    }

    public String getType() {
        return Type;
    }

    public void setType(String type) {
        Type = type;
    }

    public String getAdTag() {
        return AdTag;
    }

    public void setAdTag(String adTag) {
        AdTag = adTag;
    }

    public String getMessage() {
        return Message;
    }

    public void setMessage(String message) {
        Message = message;
    }

    public String getPixel() {
        return Pixel;
    }

    public void setPixel(String pixel) {
        Pixel = pixel;
    }

    public String getCopyright() {
        return Copyright;
    }

    public void setCopyright(String copyright) {
        Copyright = copyright;
    }

    public String getCopyrightLanding() {
        return CopyrightLanding;
    }

    public void setCopyrightLanding(String copyrightLanding) {
        CopyrightLanding = copyrightLanding;
    }

    /**
     * ActionId is stored as given and reads 0 when never set.
     */
    public int getActionId() {
        return ActionId;
    }

    public void setActionId(int actionId) {
        ActionId = actionId;
    }

    @Override
    public String toString() {
        // Concatenates the fields from email to Pixel in declaration order, quoting Strings and
        // printing CampId bare; for example, CampId 12 yields ", CampId=12". The label printed is
        // GetAdTextResponseModel, the same one GetAdsTextResponseModel prints, so the class name
        // in logs does not tell the two apart.
        return "GetAdTextResponseModel{" +
                "email='" + email + '\'' +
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
                ", Type='" + Type + '\'' +
                ", AdTag='" + AdTag + '\'' +
                ", Message='" + Message + '\'' +
                ", Pixel='" + Pixel + '\'' +
                '}';
    }
}
