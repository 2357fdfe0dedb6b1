package app.tracking;

/**
 * Marks a holder of UTM campaign parameters (UtmCampaignConfig).
 */
public interface UtmParamsProvider {
}
