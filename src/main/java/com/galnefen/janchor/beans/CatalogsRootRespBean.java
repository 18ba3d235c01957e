package com.galnefen.janchor.beans;

public class CatalogsRootRespBean extends BaseResp<CatalogsBean> {
}
