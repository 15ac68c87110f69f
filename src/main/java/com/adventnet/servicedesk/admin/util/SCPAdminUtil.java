/*
 * Builds the list of admin setting keys that the current user may open, for the current helpdesk
 * and build. A single shared instance does the work through getModules. That method reads the
 * user's roles, the site admin permitted settings, the multi-helpdesk (MDH) state and the
 * module-enabled flags. It then appends string keys to a Vector in a fixed order: support settings
 * first, then core settings. It also writes into a caller-supplied list the keys that tie to site
 * admin permissions: "ophours", "holidays", "sla" and "queues".
 */
package com.adventnet.servicedesk.admin.util;

import com.adventnet.servicedesk.utils.GlobalConfigUtil;
import com.adventnet.servicedesk.utils.ServiceDeskUtil;
import com.calvodex.mdh.MDHSettings;
import com.calvodex.mdh.MDHThreadLocal;
import com.calvodex.servicedesk.utils.FeatureConfigurator;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Vector;
import java.util.logging.Logger;

/**
 * Keeps no per-call state, so one shared instance serves every caller and each getModules call
 * starts from a fresh Vector.
 */
public class SCPAdminUtil extends MSPAdminUtil {
    private static Logger logger = Logger.getLogger(SCPAdminUtil.class.getName());

    /**
     * Holder-class singleton: the JVM builds the instance the first time getInstance touches this
     * class, and class initialization runs once even when threads race.
     */
    private static class ObjectHolder {
        public static SCPAdminUtil instance = new SCPAdminUtil();

    }

    /**
     * Always returns the same instance that the holder class created.
     */
    public static SCPAdminUtil getInstance() {
        return ObjectHolder.instance;
    }

    /**
     * Returns admin module keys in the order they were added, and may append to siteAdminPermitted
     * as a side effect. A wizardName of "reqFromCustom" leaves out the email, SLA, org-detail and
     * core settings, while null or any other name counts as a normal listing. siteAdminPermitted
     * must not be null whenever an "ophours", "holidays", "sla" or "queues" branch runs.
     */
    public Vector getModules(String wizardName, ArrayList siteAdminPermitted) throws Exception{   //No I18N

        // On an asset build both the support and the core blocks are skipped, so the Vector comes
        // back empty.
        Vector moduleVec = new Vector();

        // Every flag below is a plain membership test on this role list, so a role missing from it
        // just turns its entries off.
        List roles = ServiceDeskUtil.getInstance().getRole();
        boolean isSDAdmin = roles.contains("SDAdmin"); //No I18N
        boolean isSDSiteAdmin = roles.contains("SDSiteAdmin"); //No I18N
        boolean isHelpdeskConfig = roles.contains("HelpdeskConfig"); //No I18N
        boolean isCSIConfig = roles.contains("CSIConfig"); //No I18N
        boolean isStatusConfig = roles.contains("StatusConfig"); //No I18N
        boolean isLevelConfig = roles.contains("LevelConfig"); //No I18N
        boolean isModeConfig = roles.contains("ModeConfig"); //No I18N
        boolean isImpactConfig = roles.contains("ImpactConfig"); //No I18N
        boolean isUrgencyConfig = roles.contains("UrgencyConfig"); //No I18N
        boolean isPriorityConfig = roles.contains("PriorityConfig"); //No I18N
        boolean isPriorityMatrixConfig = roles.contains("PriorityMatrixConfig"); //No I18N
        boolean isCommonRequestConfig = roles.contains("CommonRequestConfig"); //No I18N
        boolean isWorkLogConfig = roles.contains("WorkLogConfig"); //No I18N
        boolean isIncidentRequestConfig = roles.contains("IncidentRequestConfig"); //No I18N
        boolean isTaskConfig = roles.contains("TaskConfig"); //No I18N
        boolean isIncidentBusinessRuleConfig = roles.contains("IncidentBusinessRuleConfig"); //No I18N
        boolean isSLAConfig = roles.contains("ServiceLevelAgreementConfig"); //No I18N
        boolean isPreventiveMaintenanceConfig = roles.contains("PreventiveMaintenanceTaskConfig"); //No I18N
        boolean isTechnicianAutoAssignConfig = roles.contains("TechnicianAutoAssignConfig"); //No I18N
        boolean isDataArchiveConfig = roles.contains("DataArchiveConfig"); //No I18N
        boolean isServiceRequestConfig = roles.contains("ServiceRequestConfig");
        boolean isRLCConfig = roles.contains("RLCConfig");

        // Tested with int literals such as 1, 2, 4 and 6, which autobox to Integer. An entry held
        // as another number type, such as Long, would not match. The set is only read when
        // SDSiteAdmin is present and SDAdmin is absent.
        HashSet permittedConfigs = ServiceDeskUtil.getInstance().getSiteAdminPermittedSettings();
        // Counts as multi-helpdesk either on a real MDH setup or when the user can reach more than
        // one portal. For example, a non-MDH install with two accessible portals still takes the
        // MDH branches here.
        boolean isMultiHelpdeskSetup = MDHSettings.getInstance().isMDHSetup() || (MDHSettings.getInstance().getAccessiblePortals().size() > 1);
        boolean isITHelpDesk = MDHSettings.getInstance().isITHelpdesk();
        boolean isMDHSetup = MDHSettings.getInstance().isMDHSetup();
        boolean isOrgAdmin = MDHSettings.getInstance().isOrganizationAdmin();
        // Only used for zrconfig below, where on an MDH setup it decides whether the current
        // helpdesk is the one that lists that entry.
        boolean isDefaultHelpDesk = MDHSettings.getInstance().isDefaultHelpdesk(MDHThreadLocal.getHelpdesk());
       //Support Related Configurations

        if(!ServiceDeskUtil.getInstance().isAssetBuild()){

            // This block and the one under !isMultiHelpdeskSetup further down never both run. That keeps
            // "email", "sms_configurations", "ophours" and "holidays" to one copy each. Both
            // blocks are skipped for the "reqFromCustom" wizard.
            if(isMultiHelpdeskSetup && !(wizardName != null && wizardName.equals("reqFromCustom"))){
                // Only the portal owner sees instance-level settings, and only on a multi-helpdesk
                // setup.
                if (MDHSettings.getInstance().isPortalOwner()) {
                    moduleVec.add("instancesettings"); //No I18N
                }
                if(isSDAdmin){
                    moduleVec.add("email");
                }
                // An SDAdmin always gets this entry. A site admin gets it only when permitted
                // setting 1 is granted. In both cases the key also goes into siteAdminPermitted.
                if(isSDAdmin || (isSDSiteAdmin && permittedConfigs.contains(1))){
                    moduleVec.add("ophours"); //No I18N
                    siteAdminPermitted.add("ophours");
                }
                if(isSDAdmin || (isSDSiteAdmin && permittedConfigs.contains(2))){
                    moduleVec.add("holidays"); //No I18N
                    siteAdminPermitted.add("holidays");
                }
                // Reserved for site admins who lack HelpdeskConfig; the SLA branch further down
                // covers SDAdmin and HelpdeskConfig users.
                if(!isHelpdeskConfig && isSDSiteAdmin && permittedConfigs.contains(6) && isSLAConfig){
                    moduleVec.add("sla");
                    siteAdminPermitted.add("sla");
                }
                if(isSDAdmin){
                    moduleVec.add("sms_configurations");
                }
            }

            // Null is checked first, so a missing wizard name never causes a NullPointerException
            // and is treated as a normal listing.
            if(wizardName == null || !wizardName.equals("reqFromCustom")){
                //Not defined conditions
                if(!isMultiHelpdeskSetup){
                    if(isSDAdmin){
                        moduleVec.add("email"); //No I18N
                    }
                }
                // Listed whether or not the setup is multi-helpdesk, unlike the email entry just
                // above.
                if(isSDAdmin || isHelpdeskConfig){
                    moduleVec.add("notDefconfig");
                }
                // The SLA entry needs the SLA role on top of admin or HelpdeskConfig rights. It is
                // also recorded in siteAdminPermitted for these users, not just for site admins.
                if((isSDAdmin || isHelpdeskConfig) && isSLAConfig){
                   moduleVec.add("sla");
                   siteAdminPermitted.add("sla");
                }
            }

            // These entries depend only on their own config role, not on SDAdmin, and they also
            // appear for the "reqFromCustom" wizard.
            if(isCSIConfig){
                moduleVec.add("category");
            }
            if(isStatusConfig){
                moduleVec.add("status");
            }
            if(isLevelConfig){
                moduleVec.add("level");
            }
            if(isModeConfig){
                moduleVec.add("mode");
            }
            // Impact and urgency are offered only when at least one of the Problem or Change
            // modules is on.
            if((ServiceDeskUtil.getInstance().isModuleEnabled("ProblemModule")) || (ServiceDeskUtil.getInstance().isModuleEnabled("ChangeModule"))){
                if(isImpactConfig){
                    moduleVec.add("impact");    
                }
                if(isUrgencyConfig){
                    moduleVec.add("urgency");    
                }
            }
            if(isPriorityConfig){
                moduleVec.add("priority");    
            }
            // With the Problem module on, requestType needs only the role. Without it, requestType
            // also needs the IS_REQUESTTYPE_ENABLED flag, and priorityMatrix is never offered.
            if (ServiceDeskUtil.getInstance().isModuleEnabled("ProblemModule")) {
                if(isPriorityMatrixConfig){
                    moduleVec.add("priorityMatrix");    
                }
                if(isCommonRequestConfig){
                    moduleVec.add("requestType");    
                }
            } else {
                if (ServiceDeskUtil.IS_REQUESTTYPE_ENABLED) {
                    if(isCommonRequestConfig){
                        moduleVec.add("requestType");    
                    }
                }
            }
            if(isWorkLogConfig){
                moduleVec.add("worklogType");    
            }
            // CommonRequestConfig unlocks several groups: closure code and close filter here, then
            // resolution and reply templates, and external actions when AutomationBundle is on.
            if(isCommonRequestConfig){
                moduleVec.add("requestclosurecode");    
                moduleVec.add("closerequestfilter");
            }
            // The FAFR templates entry is nested here, so it needs both IncidentRequestConfig and
            // the global FAFR switch.
            if(isIncidentRequestConfig){
                moduleVec.add("reqUDF");
                moduleVec.add("incident-templates");
                if(ServiceDeskUtil.getInstance().isGlobalFAFREnabled()){
                    moduleVec.add("fafr-incident-templates");
                }
            }
            if(isCommonRequestConfig){
                moduleVec.add("ResolutionTemplate");
                moduleVec.add("ReplyTemplate");
            }
            if(isTaskConfig){
                moduleVec.add("tasktypes");
                moduleVec.add("task-templates");
                moduleVec.add("TaskClosingRules");
            }
            if(isWorkLogConfig){
                moduleVec.add("workLogUDF");
            }
            // Added without any role or wizard check, so every non-asset build lists checklists.
            moduleVec.add("checklists");
            
            if(isSDAdmin || isHelpdeskConfig){
                moduleVec.add("announcement-types");    //No I18N
            }

            // "service" and the service catalog entries further down rule each other out:
            // "service" only when ServiceCatalog is off, the catalog keys only when it is on.
            if (!ServiceDeskUtil.getInstance().isModuleEnabled("ServiceCatalog") && isServiceRequestConfig) {
                moduleVec.add("service");
            }
            
            // External menu and automatic actions need both the module and the role.
            if(isCommonRequestConfig && ServiceDeskUtil.getInstance().isModuleEnabled("AutomationBundle")){
                moduleVec.add("externalMenuAction"); //No I18N
                moduleVec.add("externalAutoAction"); //No I18N
            }

            if(isHelpdeskConfig){
                moduleVec.add("rcf");
            }

			if(ServiceDeskUtil.getInstance().isModuleEnabled("Chat") && isSDAdmin){ //No I18N
                moduleVec.add("chats/settings");  //No I18N
            }
            if(ServiceDeskUtil.getInstance().isModuleEnabled("AutomationBundle") && isRLCConfig){  //No I18N
                moduleVec.add("rlc"); //No I18N
            }
            
            // Preventive maintenance scheduling is dropped for the "reqFromCustom" wizard even
            // when the role is present.
            if(!(wizardName != null && wizardName.equals("reqFromCustom")) && isPreventiveMaintenanceConfig){    
                moduleVec.add("scheduleReq");    
            }

            // Single-helpdesk counterpart of the MDH block at the top. It adds "orgdetails", which
            // the MDH block never adds, and appends email and SMS keys in a different spot of the
            // list.
            if(!isMultiHelpdeskSetup){
                if(wizardName == null || !wizardName.equals("reqFromCustom")){
                    if(isSDAdmin){
                        moduleVec.add("orgdetails"); //No I18N
                        moduleVec.add("sms_configurations"); //No I18N
                    }
                    // Example: roles SDSiteAdmin and ServiceLevelAgreementConfig, with permitted
                    // settings {1, 6}, on a single helpdesk. This branch adds "ophours", the
                    // holidays branch is skipped because 2 is absent, and the next branch adds
                    // "sla". Both keys also land in siteAdminPermitted.
                    if(isSDAdmin || (isSDSiteAdmin && permittedConfigs.contains(1))){
                        moduleVec.add("ophours"); //No I18N
                        siteAdminPermitted.add("ophours");
                    }
                    if(isSDAdmin || (isSDSiteAdmin && permittedConfigs.contains(2))){
                        moduleVec.add("holidays"); //No I18N
                        siteAdminPermitted.add("holidays");
                    }
                    if(!isHelpdeskConfig && isSDSiteAdmin && permittedConfigs.contains(6) && isSLAConfig){
                        moduleVec.add("sla");
                        siteAdminPermitted.add("sla");
                    }
                }
                //Not defined conditions
                if(!ServiceDeskUtil.getInstance().isModuleEnabled("Assets")){
                    // "domain" is added here only when the Assets module is off. The Assets block
                    // below adds it only when Assets is on and the helpdesk is IT, so it is never
                    // added twice.
                    if(isSDAdmin){
                        moduleVec.add("domain");
                   }
                }
            }
        }
        
        //Core Configurations
        if(wizardName == null || !wizardName.equals("reqFromCustom")){

            // Nested inside the wizard check, so none of the core settings appear for
            // "reqFromCustom" or on an asset build.
            if(!ServiceDeskUtil.getInstance().isAssetBuild()){
                if(isSDAdmin){
                    moduleVec.add("accountUDF");
                    moduleVec.add("configureReqAccTab");
                    // The Product module adds "producttype" here. If Assets is also on, the asset
                    // block adds "producttype" again, so callers may see that key twice.
                    if(ServiceDeskUtil.getInstance().isModuleEnabled("Product")){
                        moduleVec.add("producttype");
                        moduleVec.add("salesUDF");
                        moduleVec.add("productUDF");
                    }
                    if(!isMultiHelpdeskSetup){
                        moduleVec.add("industry"); //No I18N
                    }
                }

                //CoreCustomization
                if(isSDAdmin){
                    if(ServiceDeskUtil.getInstance().isModuleEnabled("BillingContract")){
                        moduleVec.add("billRule");
                        moduleVec.add("servicePlan");
                        moduleVec.add("topUpPlan");
                    }
                    moduleVec.add("jobSheet");
                }

                //User Manager
                if(isSDAdmin){
                    moduleVec.add("role");
                    moduleVec.add("requesterUDF");
                }
                // A site admin gets the technician entry only when getSites(null, "ForHeader")
                // returns at least one site. The call is skipped entirely for SDAdmin because of
                // short-circuit evaluation.
                if(isSDAdmin || (isSDSiteAdmin && !(ServiceDeskUtil.getInstance().getSites(null, "ForHeader").isEmpty()))){
                    moduleVec.add("technician");
                }
                
                // Depends on the organization admin flag and a feature switch, not on any role in
                // the roles list.
                if (isOrgAdmin && FeatureConfigurator.IS_SALESREP_ENABLED) {
                	moduleVec.add("modules/account-manager");
                }
                
                // Queues use permitted setting 4, and the key is recorded in siteAdminPermitted
                // like ophours and holidays.
                if(isSDAdmin || (isSDSiteAdmin && permittedConfigs.contains(4))){
                    moduleVec.add("queues"); //No I18N
                    siteAdminPermitted.add("queues");
                }
                if(isSDAdmin){
                    //directory
                    if(!ServiceDeskUtil.isIT360 && !isMultiHelpdeskSetup){
                    	moduleVec.add("activeDirectory");
                    	moduleVec.add("Saml");
                    }
                    moduleVec.add("leaveType"); //No I18N
                }

                if(ServiceDeskUtil.getInstance().isModuleEnabled("TechnicianAutoAssign") && isTechnicianAutoAssignConfig){
                    moduleVec.add("technicianautoassign");
                }

                // The customer portal entry needs three things: the module, a single helpdesk and
                // SDAdmin.
                if (ServiceDeskUtil.getInstance().isModuleEnabled("CustomerPortal") && !isMultiHelpdeskSetup && (isSDAdmin)) {
                    moduleVec.add("customerPortal");
                }

                if(isSDAdmin){
                    //Problem Customization
                    if((ServiceDeskUtil.getInstance().isModuleEnabled("ProblemModule"))){
                        moduleVec.add("problemudf");
                        moduleVec.add("problemmanclose");
                    }

                    //Change configurations
                    if((ServiceDeskUtil.getInstance().isModuleEnabled("ChangeModule"))){
                        moduleVec.add("changetype");
                        moduleVec.add("risk");
                        moduleVec.add("reasonforchange");
                        moduleVec.add("cab");
                        moduleVec.add("changeroles");
                        moduleVec.add("changestage");
                        moduleVec.add("stageandstatus");
                        moduleVec.add("changeworkflow");
                        moduleVec.add("changeudf");
                        moduleVec.add("changetemplate");
                        moduleVec.add("changeclosurecode");
					    moduleVec.add("changemanclose");
                        moduleVec.add("changeslalistview");
                        moduleVec.add("changeautoaction");
                        moduleVec.add("ccf");
                    }
                }

                // Unlike the problem, change and project groups, the catalog entries need the
                // ServiceRequestConfig role rather than SDAdmin.
                if(isServiceRequestConfig && ServiceDeskUtil.getInstance().isModuleEnabled("ServiceCatalog")){
                    moduleVec.add("servicecategorylist"); //No I18N
                    moduleVec.add("servicecatalog");      //No I18N
                    moduleVec.add("servicecatalogudf");   //No I18N
                    moduleVec.add("servicecatalogsla");   //No I18N
                    moduleVec.add("servicecatalogbrules");   //No I18N
                }

                //ProjectCustomization
                if(isSDAdmin){
                    if(ServiceDeskUtil.getInstance().isModuleEnabled("Projects")){
                        moduleVec.add("projecttypes");
                        moduleVec.add("projectroles"); 
                        moduleVec.add("projectstatus");
                        moduleVec.add("projectudf");
                        moduleVec.add("project-templates");
                    }

                    //Asset Customizations
                    if(ServiceDeskUtil.getInstance().isModuleEnabled("Assets")){
                        // The MDH settings are queried again here rather than through
                        // isITHelpDesk. Within one call both give the current helpdesk's IT
                        // status.
                        if (MDHSettings.getInstance().isITHelpdesk()) { //No I18N
                            moduleVec.add("agentsettings"); //No I18N
                            moduleVec.add("credentials"); //No I18N
                            moduleVec.add("domain");
                            moduleVec.add("network"); //No I18N
                            moduleVec.add("netDefconfig"); //No I18N
                            moduleVec.add("ExportImport"); //No I18N
                            moduleVec.add("rcSettings"); //No I18N
                            moduleVec.add("aesettings"); //No I18N
                        }    

                        moduleVec.add("snmpConfigurations");        //No I18N
                        moduleVec.add("producttype");               //No I18N
                        moduleVec.add("product");                   //No I18N
                        moduleVec.add("vendor");                    //No I18N
                        
                        if (MDHSettings.getInstance().isITHelpdesk()) { //No I18N
                            moduleVec.add("wsUDF"); //No I18N
                        }
                        moduleVec.add("assetUDF");  //No I18N
                        moduleVec.add("resourceStateView"); //No I18N
                        
                        // CMDB entries depend on ServiceDeskUtil's check against the same roles
                        // list read at the top.
                        if (ServiceDeskUtil.getInstance().isCMDBEnabled(roles)) {
                            moduleVec.add("ciType"); //No I18N
                            moduleVec.add("relationshipType"); //No I18N
                        }
                        
                        if (MDHSettings.getInstance().isITHelpdesk()) { //No I18N
                            moduleVec.add("softwareTypeView"); //No I18N
                            moduleVec.add("softwareCategoryView"); //No I18N
                            moduleVec.add("licenseudf"); //No I18N
                            moduleVec.add("licenseTypes"); //No I18N
                            moduleVec.add("agreementudf"); //No I18N
                            moduleVec.add("importswlicenses"); //No I18N
                        }
                        moduleVec.add("purchaseudf"); //No I18N
                        
                        // Purchase request entries need a separate enablement check on top of
                        // SDAdmin and Assets.
                        if (ServiceDeskUtil.getInstance().isPurchaseRequestEnabled()) { 
                            moduleVec.add("prsettings");                    //No I18N
                            moduleVec.add("purchaserequestudf");    //No I18N
                        }
                        
                        moduleVec.add("purDefconfig");              //No I18N
                        moduleVec.add("show_cost_center");          //No I18N
                        moduleVec.add("show_gl_codes");             //No I18N
                        
                        // Currency is configured only on a single-helpdesk setup, while the other
                        // purchase and contract entries stay.
                        if(!isMultiHelpdeskSetup){
                            moduleVec.add("currencyConfig");        //No I18N
                        }
                        moduleVec.add("vendorServices");            //No I18N
                        moduleVec.add("contractTypeView");          //No I18N
                        moduleVec.add("contractsUDF");              //No I18N
                    }
                }
                
                //IntellligentRequests
                if(isSDAdmin){
                    moduleVec.add("surveyconfig"); //No I18N
                    moduleVec.add("surveyglobalrules"); //No I18N
                    moduleVec.add("emailsettings"); //No I18N
                    moduleVec.add("surveyreports"); //No I18N
                    moduleVec.add("settings"); //No I18N
                }

                if(isSDAdmin){
                    moduleVec.add("securitysettings");  //No I18N
                    // Reads the global config key "enabled" in group "importssl". The "true"
                    // literal comes first, so a null value just leaves the entry out.
                    if(!isMultiHelpdeskSetup && "true".equals(GlobalConfigUtil.getInstance().getGlobalConfigValue("enabled", "importssl"))){ //No I18N
                        moduleVec.add("importssl"); //No I18N
                    }                        
                    moduleVec.add("themes");  //No I18N
                    if(!isMultiHelpdeskSetup){
                        moduleVec.add("two-factor-auth"); //No I18N
                        moduleVec.add("backupschedule"); //No I18N
                    } 
                }

                // Archive depends only on DataArchiveConfig, so it can appear without SDAdmin.
                if(isDataArchiveConfig){
                    moduleVec.add("archive");
                }

                if(isSDAdmin){
                    if(ServiceDeskUtil.getInstance().isModuleEnabled("AutomationBundle")){
                        moduleVec.add("custom-schedules");
                    }

                    moduleVec.add("api"); //No I18N
                    if(!isMultiHelpdeskSetup){
                        moduleVec.add("ProxySettings");
                    }
                    moduleVec.add("PrivacySettings");

                    // Performance settings are listed only while the thread's current helpdesk is
                    // the default helpdesk.
                    if ((MDHSettings.getInstance().getDefaultHelpdeskId() == MDHThreadLocal.getHelpdesk())) {
                        moduleVec.add("PerformanceSettings"); //No I18N
                    }
                    // Listed only when the JVM reports a Windows OS and the current helpdesk is an
                    // IT helpdesk.
                    if(System.getProperty("os.name").startsWith("Windows") && isITHelpDesk){
                        moduleVec.add("s247settings"); //No I18N
                    }
                    
                    moduleVec.add("translations"); //No I18N
                    if(ServiceDeskUtil.getInstance().isPageScriptEnabled()){
                        moduleVec.add("pagescripts"); //No I18N
                    }
                    // These checks always pass at this point, because this whole block only runs
                    // on a non-asset build.
                    if(!ServiceDeskUtil.getInstance().isAssetBuild()){
                        moduleVec.add("ziaconfigurations");
                    }
                    if(!ServiceDeskUtil.getInstance().isAssetBuild()){
                        moduleVec.add("zia-bot");
                    }
                    // Equivalent to !isMultiHelpdeskSetup || isDefaultHelpDesk. On MDH only the default
                    // helpdesk lists zrconfig.
                    if (!isMultiHelpdeskSetup || (isMultiHelpdeskSetup && isDefaultHelpDesk)) {
                        moduleVec.add("zrconfig"); //No I18N
                    }
                    if (!isMultiHelpdeskSetup) {
                        moduleVec.add("google_analytics"); //No I18N
                        if(FeatureConfigurator.IS_ZOHO_ASSIST_VISIBLE_IN_UI && ServiceDeskUtil.getInstance().isZohoAssistEnabled()){
                            moduleVec.add("ZohoAssist"); //No I18N
                        }
                        if(FeatureConfigurator.IS_ZOOM_VISIBLE_IN_UI) {
                            moduleVec.add("zoom"); //No I18N
                        }
                        moduleVec.add("jira"); //No I18N
                    }
                    // Telephony needs both a single-helpdesk setup and CTI being enabled.
                    if(!isMultiHelpdeskSetup && ServiceDeskUtil.getInstance().isCTIEnabled()){
                        moduleVec.add("telephony"); //No I18N
                    }
                    moduleVec.add("custom-link"); //No I18N
                    // Equivalent to !isMultiHelpdeskSetup || isITHelpDesk. Under MDH only IT helpdesks get
                    // the Teams and Outlook entries.
                    if(!isMultiHelpdeskSetup || (isMultiHelpdeskSetup && isITHelpDesk)){
                        moduleVec.add("microsoftteams"); //No I18N
                        moduleVec.add("outlookoffice"); //No I18N
                    }
                    // Maps needs the static flag and the module flag both true.
                    if(ServiceDeskUtil.IS_MAPS_ENABLED && ServiceDeskUtil.getInstance().isModuleEnabled("MapsModule")){
                        moduleVec.add("maps"); //No I18N
                    }
                    if (!isMultiHelpdeskSetup) {
                        moduleVec.add("salesForceCRM"); //No I18N
                        moduleVec.add("zohoCRM"); //No I18N
                    }
                }
            }
        }
        // The same Vector built above. Entries keep the insertion order of the branches, and a key
        // can appear more than once.
        return moduleVec;
    }
	
}
