/*
 * Empty model for the watermark contract; it declares no members.
 */
package com.galnefen.janchor.ui.model;

import com.galnefen.janchor.ui.contract.WaterMarkContract;

public class WaterMarkModel implements WaterMarkContract.IWaterMarkModel {
}
