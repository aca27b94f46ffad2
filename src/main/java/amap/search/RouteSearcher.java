/*
 * Route planning for six modes: bus, drive, walk, ride, truck and drive plan. Each mode has a void
 * Asyn form and a synchronous form that returns its own result type or throws AMapException, and
 * every call takes its query as an argument rather than using stored state. Three listener setters
 * are declared: a general route listener, a truck listener and a route-plan listener.
 */
package amap.search;

import com.amap.api.services.core.AMapException;
import com.amap.api.services.route.BusRouteResult;
import com.amap.api.services.route.DriveRoutePlanResult;
import com.amap.api.services.route.DriveRouteResult;
import com.amap.api.services.route.RideRouteResult;
import com.amap.api.services.route.RouteSearch;
import com.amap.api.services.route.TruckRouteRestult;
import com.amap.api.services.route.WalkRouteResult;

public interface RouteSearcher {

    void setOnRouteSearchListener(RouteSearch.OnRouteSearchListener onRouteSearchListener);

    /**
     * Truck routes have their own listener type and their own result type, TruckRouteRestult,
     * separate from the general OnRouteSearchListener.
     */
    void setOnTruckRouteSearchListener(RouteSearch.OnTruckRouteSearchListener onTruckRouteSearchListener);

    /**
     * The route-plan listener type is kept apart from the general one, matching the separate
     * DrivePlanQuery calls below.
     */
    void setOnRoutePlanSearchListener(RouteSearch.OnRoutePlanSearchListener onRoutePlanSearchListener);

    void calculateBusRouteAsyn(RouteSearch.BusRouteQuery query);

    void calculateDriveRouteAsyn(RouteSearch.DriveRouteQuery query);

    void calculateWalkRouteAsyn(RouteSearch.WalkRouteQuery query);

    BusRouteResult calculateBusRoute(RouteSearch.BusRouteQuery query) throws AMapException;

    DriveRouteResult calculateDriveRoute(RouteSearch.DriveRouteQuery query) throws AMapException;

    void calculateDrivePlanAsyn(RouteSearch.DrivePlanQuery query);

    DriveRoutePlanResult calculateDrivePlan(RouteSearch.DrivePlanQuery query) throws AMapException;

    WalkRouteResult calculateWalkRoute(RouteSearch.WalkRouteQuery query) throws AMapException;

    void calculateTruckRouteAsyn(RouteSearch.TruckRouteQuery query);

    TruckRouteRestult calculateTruckRoute(RouteSearch.TruckRouteQuery query) throws AMapException;

    void calculateRideRouteAsyn(RouteSearch.RideRouteQuery query);

    RideRouteResult calculateRideRoute(RouteSearch.RideRouteQuery query) throws AMapException;

}
