package com.galnefen.janchor.beans;

import java.util.List;

public class CatalogsListRespBean extends BaseResp<List<CatalogsBean>> {
}
