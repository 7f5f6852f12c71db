/*
 * Plain data holder for a user name, a path and an integer type.
 */
package net.zennelia.lib.core.bean

data class MiniProgramBean(
    val user_name: String,
    val path: String,
    val mini_program_type: Int
)
