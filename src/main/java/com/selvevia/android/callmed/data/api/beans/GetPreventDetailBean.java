/*
 * Wraps two nested records. One is a submitted prevention record with audit result, health,
 * temperature, nucleic test, vaccine, trip code, mask and car disinfection entries; the other is a
 * template detail. All fields are private, with getter and setter pairs that store and return
 * values unchanged and do no checks or conversion. The outer object only holds references to the
 * two nested objects, and either stays null until set, so callers must check before reading
 * through them. Each class declares its own static changeQuickRedirect, which belongs to that
 * class and not to a record.
 */
package com.selvevia.android.callmed.data.api.beans;

import com.meituan.robust.ChangeQuickRedirect;

public class GetPreventDetailBean {

    /**
     * Static field of the outer class, separate from the ones declared on each nested class.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Null until set; getPreventionRecordResp returns it as is, so a missing record reaches the
     * caller as null.
     */
    private PreventionRecordRespDTO preventionRecordResp;
    /**
     * Likewise null until set; no default template object is ever created here.
     */
    private TemplateDetailDTO templateDetail;

    public PreventionRecordRespDTO getPreventionRecordResp() {
        return preventionRecordResp;
    }

    public void setPreventionRecordResp(PreventionRecordRespDTO preventionRecordResp) {
        this.preventionRecordResp = preventionRecordResp;
    }

    public TemplateDetailDTO getTemplateDetail() {
        return templateDetail;
    }

    public void setTemplateDetail(TemplateDetailDTO templateDetail) {
        this.templateDetail = templateDetail;
    }

    /**
     * Submitted record. Status, time, temperature and count values are all strings, so any
     * ordering or numeric test needs parsing first.
     */
    public static class PreventionRecordRespDTO {

        public static ChangeQuickRedirect changeQuickRedirect;
        /**
         * auditMessage and auditStatus are independent strings; nothing here keeps them consistent
         * with each other.
         */
        private String auditMessage;
        private String auditStatus;
        private String healthyAddress;
        /**
         * Photo fields come in pairs, a plain photo and a full photo, for car disinfection, health
         * code, mask, nucleic test, trip code and vaccine. Each half has its own setter, so one
         * can be set while the other stays null.
         */
        private String healthyCarDisinfectFullPhoto;
        private String healthyCarDisinfectPhoto;
        /**
         * Times are plain text; no format is enforced or checked here.
         */
        private String healthyCarDisinfectTime;
        private String healthyCodeFullPhoto;
        private String healthyCodePhoto;
        private String healthyCodeStatus;
        private String healthyCondition;
        private String healthyMaskFullPhoto;
        private String healthyMaskPhoto;
        /**
         * Stored as a string, so comparing readings as text can give the wrong order: "100" sorts
         * before "99".
         */
        private String healthyTemperature;
        /**
         * id is a boxed Integer and can be null, unlike TemplateDetailDTO, whose id is a primitive
         * int that defaults to 0.
         */
        private Integer id;
        private String nucleicFullPhoto;
        private String nucleicPhoto;
        private String nucleicTime;
        private String tripCodeFullPhoto;
        private String tripCodePhoto;
        private String type;
        private String vaccineFullPhoto;
        /**
         * vaccineNumber is text too; parse it before any arithmetic or comparison.
         */
        private String vaccineNumber;
        private String vaccinePhoto;


        /**
         * Getters return the field directly; none of them substitutes a default for null.
         */
        public String getAuditMessage() {
            return auditMessage;
        }

        public void setAuditMessage(String auditMessage) {
            this.auditMessage = auditMessage;
        }

        public String getAuditStatus() {
            return auditStatus;
        }

        public void setAuditStatus(String auditStatus) {
            this.auditStatus = auditStatus;
        }

        public String getHealthyAddress() {
            return healthyAddress;
        }

        public void setHealthyAddress(String healthyAddress) {
            this.healthyAddress = healthyAddress;
        }

        public String getHealthyCarDisinfectFullPhoto() {
            return healthyCarDisinfectFullPhoto;
        }

        public void setHealthyCarDisinfectFullPhoto(String healthyCarDisinfectFullPhoto) {
            this.healthyCarDisinfectFullPhoto = healthyCarDisinfectFullPhoto;
        }

        public String getHealthyCarDisinfectPhoto() {
            return healthyCarDisinfectPhoto;
        }

        public void setHealthyCarDisinfectPhoto(String healthyCarDisinfectPhoto) {
            this.healthyCarDisinfectPhoto = healthyCarDisinfectPhoto;
        }

        public String getHealthyCarDisinfectTime() {
            return healthyCarDisinfectTime;
        }

        public void setHealthyCarDisinfectTime(String healthyCarDisinfectTime) {
            this.healthyCarDisinfectTime = healthyCarDisinfectTime;
        }

        public String getHealthyCodeFullPhoto() {
            return healthyCodeFullPhoto;
        }

        public void setHealthyCodeFullPhoto(String healthyCodeFullPhoto) {
            this.healthyCodeFullPhoto = healthyCodeFullPhoto;
        }

        public String getHealthyCodePhoto() {
            return healthyCodePhoto;
        }

        public void setHealthyCodePhoto(String healthyCodePhoto) {
            this.healthyCodePhoto = healthyCodePhoto;
        }

        public String getHealthyCodeStatus() {
            return healthyCodeStatus;
        }

        public void setHealthyCodeStatus(String healthyCodeStatus) {
            this.healthyCodeStatus = healthyCodeStatus;
        }

        public String getHealthyCondition() {
            return healthyCondition;
        }

        public void setHealthyCondition(String healthyCondition) {
            this.healthyCondition = healthyCondition;
        }

        public String getHealthyMaskFullPhoto() {
            return healthyMaskFullPhoto;
        }

        public void setHealthyMaskFullPhoto(String healthyMaskFullPhoto) {
            this.healthyMaskFullPhoto = healthyMaskFullPhoto;
        }

        public String getHealthyMaskPhoto() {
            return healthyMaskPhoto;
        }

        public void setHealthyMaskPhoto(String healthyMaskPhoto) {
            this.healthyMaskPhoto = healthyMaskPhoto;
        }

        public String getHealthyTemperature() {
            return healthyTemperature;
        }

        public void setHealthyTemperature(String healthyTemperature) {
            this.healthyTemperature = healthyTemperature;
        }

        public Integer getId() {
            return id;
        }

        public void setId(Integer id) {
            this.id = id;
        }


        public String getNucleicFullPhoto() {
            return nucleicFullPhoto;
        }

        public void setNucleicFullPhoto(String nucleicFullPhoto) {
            this.nucleicFullPhoto = nucleicFullPhoto;
        }

        public String getNucleicPhoto() {
            return nucleicPhoto;
        }

        public void setNucleicPhoto(String nucleicPhoto) {
            this.nucleicPhoto = nucleicPhoto;
        }

        public String getNucleicTime() {
            return nucleicTime;
        }

        public void setNucleicTime(String nucleicTime) {
            this.nucleicTime = nucleicTime;
        }


        public String getTripCodeFullPhoto() {
            return tripCodeFullPhoto;
        }

        public void setTripCodeFullPhoto(String tripCodeFullPhoto) {
            this.tripCodeFullPhoto = tripCodeFullPhoto;
        }

        public String getTripCodePhoto() {
            return tripCodePhoto;
        }

        public void setTripCodePhoto(String tripCodePhoto) {
            this.tripCodePhoto = tripCodePhoto;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }


        public String getVaccineFullPhoto() {
            return vaccineFullPhoto;
        }

        public void setVaccineFullPhoto(String vaccineFullPhoto) {
            this.vaccineFullPhoto = vaccineFullPhoto;
        }

        public String getVaccineNumber() {
            return vaccineNumber;
        }

        public void setVaccineNumber(String vaccineNumber) {
            this.vaccineNumber = vaccineNumber;
        }

        public String getVaccinePhoto() {
            return vaccinePhoto;
        }

        public void setVaccinePhoto(String vaccinePhoto) {
            this.vaccinePhoto = vaccinePhoto;
        }

    }

    /**
     * Template detail: mostly string items plus two int fields, id and templateId. Both default to
     * 0 when never set, so 0 cannot be told apart from absent.
     */
    public static class TemplateDetailDTO {

        /**
         * Static field of this nested class alone, not shared with the outer class or the record
         * class.
         */
        public static ChangeQuickRedirect changeQuickRedirect;
        /**
         * Apart from id and type, no field name here matches one in the record class, so any
         * mapping between the two classes has to pair fields name by name.
         */
        private String address;
        private String health;
        private String healthQrcode;
        private int id;
        private String maskPhoto;
        private String nucleicDate;
        private String nucleicReport;
        private String temperature;
        private int templateId;
        private String tripQrcode;
        private String type;
        /**
         * vaccinesCount is a string, not a number, so parse it before counting.
         */
        private String vaccinesCount;
        private String vaccinesRecord;
        private String vehicleClean;

        public String getAddress() {
            return address;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public String getHealth() {
            return health;
        }

        public void setHealth(String health) {
            this.health = health;
        }

        public String getHealthQrcode() {
            return healthQrcode;
        }

        public void setHealthQrcode(String healthQrcode) {
            this.healthQrcode = healthQrcode;
        }

        public int getId() {
            return id;
        }

        /**
         * Takes a primitive int, so passing a null Integer throws NullPointerException on unboxing
         * before the setter runs; setTemplateId behaves the same way.
         */
        public void setId(int id) {
            this.id = id;
        }

        public String getMaskPhoto() {
            return maskPhoto;
        }

        public void setMaskPhoto(String maskPhoto) {
            this.maskPhoto = maskPhoto;
        }

        public String getNucleicDate() {
            return nucleicDate;
        }

        public void setNucleicDate(String nucleicDate) {
            this.nucleicDate = nucleicDate;
        }

        public String getNucleicReport() {
            return nucleicReport;
        }

        public void setNucleicReport(String nucleicReport) {
            this.nucleicReport = nucleicReport;
        }

        public String getTemperature() {
            return temperature;
        }

        public void setTemperature(String temperature) {
            this.temperature = temperature;
        }

        public int getTemplateId() {
            return templateId;
        }

        public void setTemplateId(int templateId) {
            this.templateId = templateId;
        }

        public String getTripQrcode() {
            return tripQrcode;
        }

        public void setTripQrcode(String tripQrcode) {
            this.tripQrcode = tripQrcode;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getVaccinesCount() {
            return vaccinesCount;
        }

        public void setVaccinesCount(String vaccinesCount) {
            this.vaccinesCount = vaccinesCount;
        }

        public String getVaccinesRecord() {
            return vaccinesRecord;
        }

        public void setVaccinesRecord(String vaccinesRecord) {
            this.vaccinesRecord = vaccinesRecord;
        }

        public String getVehicleClean() {
            return vehicleClean;
        }

        public void setVehicleClean(String vehicleClean) {
            this.vehicleClean = vehicleClean;
        }
    }


}
