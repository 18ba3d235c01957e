package com.galnefen.janchor.base.mvp;

/**
 *
 * <p/>
 * FileName: BaseModel
 */
public abstract class BaseModel {
}
