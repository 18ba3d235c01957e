/*
 * Empty model for the connecting contract; it declares no members and holds no state.
 */
package com.galnefen.janchor.ui.model;

import com.galnefen.janchor.ui.contract.ConnectBuildContract;

public class ConnectBuildModel implements ConnectBuildContract.IConnectingModel {
}
