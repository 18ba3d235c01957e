package com.galnefen.janchor.module;

import com.bumptech.glide.annotation.GlideModule;
import com.bumptech.glide.module.AppGlideModule;

/**
 * AppGlideModule这个注解会被Glide官方的APT插件编译，
 * 编译成功后在新的路径下生成GeneratedAppGlideModuleImpl和GeneratedRequestManagerFactory类，
 * GeneratedAppGlideModuleImpl是继承AppGlideModule的， GeneratedRequestManagerFactory是继承RequestManagerFactory的。
 * 前者既能替代AppGlideModule也能替代LibraryGlideModule，后者是用来生成GlideRequests类的。
 * 如果编译成功后，在项目目录下看不到GlideApp类，可以尝试Make一下工程
 */
@GlideModule
public class MyAppGlideModule extends AppGlideModule {
}
