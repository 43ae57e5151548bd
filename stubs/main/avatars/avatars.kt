/* Bridge: AvatarGridContent is the profile screen's name for the avatar grid lambda, app.image.AvatarGridLambda. */
package avatars

typealias AvatarGridContent = app.image.AvatarGridLambda
