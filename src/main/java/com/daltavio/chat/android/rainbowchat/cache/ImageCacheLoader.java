/*
 * Builds and starts Glide image loads into an ImageView for plain URLs, user avatars and group
 * avatars. Every public method ends in one of the two loadImgWithGlide overloads. These turn the
 * arguments into RequestOptions: an optional cache signature, cache bypass flags, rounded corners,
 * placeholder and error drawables, and a cross-fade transition. The avatar methods build a URL
 * from a uid or file name and pass the same string as the signature. The group method looks up the
 * group's avatar file name through the application's groups provider.
 */
package com.daltavio.chat.android.rainbowchat.cache;

import android.content.Context;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;

import com.blankj.utilcode.util.SizeUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.transition.DrawableCrossFadeFactory;
import com.bumptech.glide.signature.ObjectKey;
import com.daltavio.chat.android.R;
import com.daltavio.chat.android.rainbowchat.MyApplication;
import com.daltavio.chat.module_base.utils.GlideRoundedCornersTransform;

import net.renvovan.mobileimsdk.android.ClientCoreSDK;
import net.renvovan.rainbowchat.http.logic.dto.GroupEntity;

public class ImageCacheLoader {

    public static void loadImgWithGlide(Context context, String imageUrl, String
            signatureKey, ImageView iv, int roundRadius, int placeholder, int error, Integer[]
            reShapeSizes, boolean isDisk, boolean isMemory) {
        RequestOptions requestOptions = new RequestOptions();
        if (signatureKey != null) {
            requestOptions = requestOptions.signature(new ObjectKey(signatureKey));
        }
        // Both cache flags take effect only while the IM client core reports a server connection.
        // When isDisk is true and the client is connected, the disk cache strategy becomes NONE.
        // When offline, Glide keeps its default strategy, so copies cached earlier can still be
        // shown.
        if (isDisk && ClientCoreSDK.getInstance().isConnectedToServer()) {
            requestOptions = requestOptions.diskCacheStrategy(DiskCacheStrategy.NONE);
        }
        if (isMemory && ClientCoreSDK.getInstance().isConnectedToServer())
            requestOptions = requestOptions.skipMemoryCache(true);
        if (roundRadius > 0) {
            // The radius is given in dp and converted to pixels, so 8 dp becomes 8 times the
            // screen density. optionalTransform lets Glide skip the rounding for resource types it
            // has no transformation for.
            requestOptions = requestOptions.optionalTransform(new GlideRoundedCornersTransform(SizeUtils.dp2px(roundRadius), GlideRoundedCornersTransform.CornerType.ALL));
        }
        if (placeholder > 0) {
            requestOptions = requestOptions.placeholder(placeholder);
        }
        if (error > 0) {
            requestOptions = requestOptions.error(error);
        }
        DrawableCrossFadeFactory.Builder builder = new DrawableCrossFadeFactory.Builder();
        builder.setCrossFadeEnabled(true);
        // Resizing with override happens only when there are exactly two entries, read as width
        // then height. With null or any other length, Glide's default sizing applies.
        if (reShapeSizes != null && reShapeSizes.length == 2) {
            Glide.with(context).load(imageUrl).override(reShapeSizes[0], reShapeSizes[1]).transition(DrawableTransitionOptions.with(builder.build())).apply(requestOptions).into(iv);
        } else {
            Glide.with(context).load(imageUrl).transition(DrawableTransitionOptions.with(builder.build())).apply(requestOptions).into(iv);
        }
    }

    /**
     * Builds the same options as the Context overload but never resizes. The caller supplies the
     * RequestManager, so the request is bound to that manager's lifecycle.
     */
    public static void loadImgWithGlide(RequestManager requestManager, String avatarImgUrl, String
            signatureKey, ImageView iv, int roundRadius, int placeholder, int error, boolean isDisk, boolean isMemory) {
        RequestOptions requestOptions = new RequestOptions();
        if (signatureKey != null) {
            requestOptions = requestOptions.signature(new ObjectKey(signatureKey));
        }
        if (isDisk && ClientCoreSDK.getInstance().isConnectedToServer())
            requestOptions = requestOptions.diskCacheStrategy(DiskCacheStrategy.NONE);
        if (isMemory && ClientCoreSDK.getInstance().isConnectedToServer())
            requestOptions = requestOptions.skipMemoryCache(true);
        if (roundRadius > 0) {
            requestOptions = requestOptions.optionalTransform(new GlideRoundedCornersTransform(SizeUtils.dp2px(roundRadius), GlideRoundedCornersTransform.CornerType.ALL));
        }
        if (placeholder > 0) {
            requestOptions = requestOptions.placeholder(placeholder);
        }
        if (error > 0) {
            requestOptions = requestOptions.error(error);
        }
        DrawableCrossFadeFactory.Builder builder = new DrawableCrossFadeFactory.Builder();
        builder.setCrossFadeEnabled(true);
        requestManager.load(avatarImgUrl)
                .transition(DrawableTransitionOptions.with(builder.build())).apply(requestOptions).into(iv);
    }

    public static void loadAvatarImgWithGlide(RequestManager requestManager, String uid, ImageView iv, int roundRadius, int placeholder,
                                              boolean isDisk,
                                              boolean isMemory) {
        // The uid is also the signature key, so the cached image depends on both the URL and that
        // uid. An error value of -1 means no error drawable is set.
        String avatarImgUrl = "https://img-cdn.example/avatar//" + uid;
        loadImgWithGlide(requestManager, avatarImgUrl, uid, iv, roundRadius, placeholder, -1, isDisk, isMemory);
    }

    public static void loadAvatarImgWithGlide(Context context, String uid, ImageView iv, int roundRadius, int placeholder, boolean isDisk,
                                              boolean isMemory) {
        loadAvatarImgWithGlide(Glide.with(context), uid, iv, roundRadius, placeholder, isDisk, isMemory);
    }

    /**
     * For a user whose avatar file name is known (a non-friend's, from the alarm record) that name
     * is loaded; otherwise the uid's.
     */
    public static void loadAvatarImgWithGlide(Context context, String uid, String avatarFileName, ImageView iv, int roundRadius, int placeholder,
                                              boolean isDisk, boolean isMemory) {
        // A non-null file name replaces the uid for both the URL and the signature.
        loadAvatarImgWithGlide(Glide.with(context), avatarFileName != null ? avatarFileName : uid, iv, roundRadius, placeholder, isDisk, isMemory);
    }

    public static void loadAvatarImgWithGlide(Fragment fragment, String uid, ImageView iv, int roundRadius, int placeholder, boolean isDisk,
                                              boolean isMemory) {
        loadAvatarImgWithGlide(Glide.with(fragment), uid, iv, roundRadius, placeholder, isDisk, isMemory);
    }

    public static void loadGroupImgWithGlide(RequestManager requestManager, String gid, ImageView iv, int roundRadius, boolean isMemory, int p) {
        // The disk flag here is just the connection state, and the memory flag also needs
        // isMemory. The inner call checks the connection again, so while offline both caches stay
        // in use.
        boolean isDisk = ClientCoreSDK.getInstance().isConnectedToServer();
        boolean isMen = isMemory && ClientCoreSDK.getInstance().isConnectedToServer();
        GroupEntity groupEntity = MyApplication.getInstance2().getIMClientManager().getGroupsProvider().getGroupInfoByGid(gid);
        String avatar = "";
        if (groupEntity != null) {
            avatar = groupEntity.getGroup_avatar_file_name();
        }
        // A p of -1 selects the default group icon. Any other value is passed on; 0 or a negative
        // value other than -1 then means no placeholder, because the inner method ignores values
        // not above 0.
        int placeholder = p != -1 ? p : R.drawable.groupchat_groups_icon_default;
        String avatarImgUrl = getGroupAvatarDownloadURL(avatar);
        // No signature is set, so the cache key depends only on the URL, which is derived from the
        // group's avatar file name.
        loadImgWithGlide(requestManager, avatarImgUrl, null, iv, roundRadius, placeholder, -1, isDisk, isMen);
    }

    private static String getGroupAvatarDownloadURL(String fileName) {
        return "https://img-cdn.example/avatar_group/" + fileName;
    }
}
