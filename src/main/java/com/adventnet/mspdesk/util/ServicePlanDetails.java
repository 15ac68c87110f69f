package com.adventnet.mspdesk.util;

/**
 * The service plan that a contract's details are shown with; no plan detail is read by this edition.
 */
public class ServicePlanDetails {
}
