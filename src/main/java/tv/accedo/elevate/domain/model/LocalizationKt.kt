package tv.accedo.elevate.domain.model
