package com.galnefen.janchor.beans;

import java.io.Serializable;

/**
 * A user who praised or booed a message; nothing reads its fields.
 */
public class OperateUserInfo implements Serializable {
}
