package com.galnefen.janchor.base.mvp;

/**
 *
 * <p/>
 * FileName: IBaseModel 基础接口
 */
public interface IBaseModel {
}
