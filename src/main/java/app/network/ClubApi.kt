package app.network

/**
 * Everything the club content server serves, as one Retrofit interface: it takes in each
 * interface that the callers of NetworkRequest cast its service to.
 */
interface ClubApi : endpoints.ApiCall, endpoints.NotificationRequest, app.api.ApiCall, app.contentapi.ContentApi,
    app.gatewayapi.GatewayApi, service.ApiCall, uc.ApiCall, cms.ClubCmsRequest, WbaApiRequest
